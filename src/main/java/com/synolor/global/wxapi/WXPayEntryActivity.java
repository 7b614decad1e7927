/*
 * Activity that sends a WeChat Pay request built from the weixinpay extra as soon as it is
 * created, then reacts to the payment response. onCreate relies on initValue having set the API
 * handle and order data first. On success a dialog confirms the payment; its confirm button closes
 * the activity and posts an AdapterRefreshEvent. On failure a dialog offers to resend the same
 * PayReq or to exit.
 */
package com.synolor.global.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synolor.global.bean.WeixinPay;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.ui.dialog.DialogPayFail;
import com.synolor.global.ui.dialog.DialogPaySuccess;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.MD5;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	private IWXAPI iwxapi;
	private PayReq payReq;
	private WeixinPay weixinPay;

	private boolean isBuyMoreFlag = false;
	private int eSpaceType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initValue();

		payReq = new PayReq();
		payReq.appId = "YOUR_WECHAT_APP_ID";
		// Throws if the weixinpay extra was absent, since weixinPay is then null.
		payReq.partnerId = weixinPay.getPartnerId();
		payReq.prepayId = weixinPay.getPrepayId();
		payReq.nonceStr = weixinPay.getNoncestr();
		payReq.timeStamp = weixinPay.getTimeStamp();
		payReq.packageValue = "Sign=WXPay";
		payReq.sign = weixinPay.getSign();
		LogUtil.d("payReq.sign==" + payReq.sign);
		iwxapi.sendReq(payReq);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// handleIntent delivers WeChat's payment result for this request to onResp.
		iwxapi.handleIntent(intent, this);
	}

	private void initValue() {
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		weixinPay = (WeixinPay) getIntent().getSerializableExtra("weixinpay");
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}


	@Override
	public void onResp(BaseResp baseResp) {
		// Only responses of type 5 are handled. Within them errCode 0 opens the success dialog and
		// every other code opens the failure dialog.
		if (baseResp.getType() == 5) {
			if (baseResp.errCode == 0) {//支付成功，弹出对话框
				queryPaymentOrderReq();
				DialogPaySuccess dialog = new DialogPaySuccess(WXPayEntryActivity.this);
				dialog.setOnClickListener(new DialogPaySuccess.OnClickListener() {
					@Override
					public void onConfirm() {
						dialog.dismiss();
						finish();
						EventBus.getDefault().post(new AdapterRefreshEvent("刷新adapter"));
					}
				});
				dialog.show();

			} else {
				final DialogPayFail dialog = new DialogPayFail(WXPayEntryActivity.this);
				dialog.setOnClickListener(new DialogPayFail.OnClickListener() {
					@Override
					public void onConfirm() {
						dialog.dismiss();
						// Retries by resending the PayReq built in onCreate, unchanged.
						iwxapi.sendReq(payReq);
					}

					@Override
					public void onExit() {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Appends name=value& for each key in ascending order, then key=apiKey, and returns the
	 * uppercase MD5 of the result. Keys b and a give "a=..&b=..&key=" plus apiKey.
	 */
	private String getWXSign(JSONObject signParams, String apiKey) {
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = signParams.keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		Collections.sort(keys);
		String sign = "";
		for (int i = 0; i < keys.size(); i++) {
			String name = keys.get(i);
			sign += name + "=" + signParams.optString(name) + "&";
		}
		sign += "key=" + apiKey;
		return MD5.MD5Encode(sign).toUpperCase();
	}


	private void queryPaymentOrderReq() {
	}
}
