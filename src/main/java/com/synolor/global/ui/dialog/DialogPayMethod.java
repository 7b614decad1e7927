/*
 * Lets the user pay an amount read from shared preferences by WeChat, Alipay or wallet balance,
 * and starts the chosen payment. onCreate binds the views, loads the cost and ids, shows the cost
 * and asks the server for the wallet balance; the wallet row stays hidden when the balance is zero
 * or cannot be fetched. Tapping a row records the choice in selectPayMethod and restyles the rows,
 * and the confirm button dispatches on that field. The WeChat and Alipay paths first fetch order
 * data from the server. They then start WXPayEntryActivity, or run the Alipay SDK on a worker
 * thread that sends its result back through mHandler. A failed request offers a retry dialog.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.PayResult;
import com.synolor.global.bean.WalletInfo;
import com.synolor.global.bean.WeixinPay;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.manager.EnterNameManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.synolor.global.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogPayMethod extends Dialog {

    /**
     * Values stored in selectPayMethod. A value of 0 means nothing has been chosen yet, and then
     * confirmPay sends nothing.
     */
    public static final int PAY_METHOD_WECHAT = 1;
    public static final int PAY_METHOD_ALI = 2;
    public static final int PAY_METHOD_WALLET = 3;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAliPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.rl_wallet_pay)
    RelativeLayout rlWalletPay;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_wallent_balance)
    TextView tvWalletBalance;

    /**
     * Kept because the payment paths cast it to Activity and to BaseActivity. Those paths only
     * work when the dialog is built with an activity context.
     */
    Context context;

    private OnClickListener onClickListener;
    private int selectPayMethod = 0;//1:微信 2:支付宝 3:余额

    /**
     * Loaded from shared preferences in initData and passed to whichever payment path is chosen.
     * Each is an empty string when its key is absent.
     */
    private String cost, expoId, userId;
    /**
     * Order string returned by the Alipay order request. It is kept so the failure dialog in
     * mHandler can resubmit the same order without a new server request.
     */
    private String formId;

    public DialogPayMethod(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_method);
        ButterKnife.bind(this);
        // Only the buttons end the flow; a touch outside leaves the dialog open.
        setCanceledOnTouchOutside(false);
        // initData writes to tvCost and, through getWalletBalance, to rlWalletPay. It therefore
        // has to run after ButterKnife.bind.
        initData();
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmPay only starts asynchronous work. onConfirm is therefore notified as
                // soon as the request is issued, not when the payment finishes.
                confirmPay();

                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onExit();
                }
            }
        });
    }

    /**
     * Dispatches on the last row the user tapped. While selectPayMethod is still 0, no branch
     * matches and no request is made.
     */
    private void confirmPay() {
        if (selectPayMethod == PAY_METHOD_WECHAT) {
            payWeChat(cost, expoId, userId);
        } else if (selectPayMethod == PAY_METHOD_ALI) {
            payAli(cost, expoId, userId);
        } else if (selectPayMethod == PAY_METHOD_WALLET) {
            accountPay(cost, expoId, userId);
        }
    }

    /**
     * Pays from the wallet balance with a single server call. The server's message is toasted
     * whatever the outcome. An AdapterRefreshEvent is posted on EventBus only when the response
     * reports success, so subscribers reload their lists.
     */
    private void accountPay(String cost, String expoId, String userId){
        // Millisecond timestamp sent with the request and also mixed into the signature, so the
        // signature differs from call to call.
        String oauth_timestamp = String.valueOf(new Date().getTime());//时间戳
        String ticket = "YOUR_TICKET";
        String secret_key = "YOUR_SECRET_KEY";
        String temp_signature = secret_key + "YOUR_SIGNATURE_SALT" + oauth_timestamp;
        // The signature is Util.SHA1 over the key, the salt and the timestamp joined in that
        // order. A change to the order or to the timestamp gives a different signature.
        String mSignature = Util.SHA1(temp_signature);

        // The request body is sent as a JSON string. payFlag and type are fixed codes for this
        // call.
        JsonObject object = new JsonObject();
        object.addProperty("userId",userId);
        object.addProperty("ticketId", EnterNameManager.ticketId);
        object.addProperty("expoId",expoId);
        object.addProperty("payFlag","04");
        object.addProperty("type","01");
        object.addProperty("cost",cost);

        // The request runs on the IO scheduler and the callbacks run on the main thread, which the
        // Toast calls below rely on.
        BaseRequest.getInstance().getApiService().accountPay(ticket,secret_key,oauth_timestamp,mSignature,"accountPay",object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        Toast.makeText(context,response.getMessage(), Toast.LENGTH_SHORT).show();
                        if(response.isSuccess()){
                            EventBus.getDefault().post(new AdapterRefreshEvent("刷新adapter"));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        Toast.makeText(context,response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On a transport failure the user sees a generic payment-failed message
                        // only. There is no retry dialog here, unlike the WeChat and Alipay paths.
                        ToastUtils.show(context.getString(R.string.label_payment_failed));
                    }
                });
    }
    /**
     * Reads the stored amount and ids. The cost is shown exactly as stored, with no formatting.
     */
    private void initData() {
        cost = (String) SharedPreferenceUtils.getData(context, "payinfocost", "");
        expoId = (String) SharedPreferenceUtils.getData(context, "payinforowId", "");
        userId = (String) SharedPreferenceUtils.getData(context, "payinfouserId", "");

        tvCost.setText(cost);

        getWalletBalance();
    }

    /**
     * Fetches the current user's account and shows the wallet row only when the balance is not
     * zero. It uses the same timestamp and signature scheme as accountPay.
     */
    private void getWalletBalance() {
        String oauth_timestamp = String.valueOf(new Date().getTime());//时间戳
        String ticket = "YOUR_TICKET";
        String secret_key = "YOUR_SECRET_KEY";
        String temp_signature = secret_key + "YOUR_SIGNATURE_SALT" + oauth_timestamp;
        String mSignature = Util.SHA1(temp_signature);

        JsonObject object = new JsonObject();
        // Takes the logged-in user's id from LoginManager, not the userId read in initData.
        object.addProperty("userId", LoginManager.getInstance().getUserId());

        BaseRequest.getInstance().getApiService().findUserAccount(ticket, secret_key, oauth_timestamp, mSignature, "findUserAccount", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<WalletInfo> response) {
                        if (response.isSuccess()) {
                            WalletInfo walletInfo = response.getResults();
                            if (walletInfo != null) {
                                String balance = walletInfo.getBalance();
                                // The balance arrives as a string and is parsed. For example,
                                // "0.00" parses to 0 and hides the row, while "12.5" shows the row
                                // with the text ¥12.5. A non-numeric string makes Double.valueOf
                                // throw.
                                if (Double.valueOf(balance) == 0) {
                                    rlWalletPay.setVisibility(View.GONE);
                                } else {
                                    rlWalletPay.setVisibility(View.VISIBLE);
                                    tvWalletBalance.setText("¥" + balance);
                                }
                            }
                        }

                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // An error code or a failure hides the wallet row. The wallet can
                        // therefore be chosen only after a successful fetch of a non-zero balance.
                        rlWalletPay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        rlWalletPay.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Clicks on the three rows reach this method through the view binding's listeners. The view id
     * decides which payment method becomes selected.
     */
    @OnClick({R.id.rl_wechat_pay, R.id.rl_alipay, R.id.rl_wallet_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat_pay:
                selectWechatPay();
                break;
            case R.id.rl_alipay:
                selectAliPay();
                break;
            case R.id.rl_wallet_pay:
                selectWalletPay();
                break;
        }
    }

    /**
     * Enables confirm, highlights the chosen row and resets the other two rows, using the pad or
     * phone drawables according to App.isPad(). selectAliPay and selectWalletPay do the same for
     * their own rows.
     */
    private void selectWechatPay() {
        btnConfirm.setEnabled(true);
        if (App.isPad()) {
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_select_pad);
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
        } else {
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_select);
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_unselect);
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_unselect);
        }
        selectPayMethod = PAY_METHOD_WECHAT;
    }

    private void selectAliPay() {
        btnConfirm.setEnabled(true);
        if (App.isPad()) {
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_select_pad);
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
        } else {
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_select);
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_unselect);
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_unselect);
        }
        selectPayMethod = PAY_METHOD_ALI;
    }

    private void selectWalletPay() {
        btnConfirm.setEnabled(true);
        if (App.isPad()) {
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_select_pad);
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_unselect_pad);
        } else {
            rlWalletPay.setBackgroundResource(R.drawable.bg_pay_select);
            rlWechatPay.setBackgroundResource(R.drawable.bg_pay_unselect);
            rlAliPay.setBackgroundResource(R.drawable.bg_pay_unselect);
        }
        selectPayMethod = PAY_METHOD_WALLET;
    }

    /**
     * Checks for an installed WeChat client before asking for an order, and only shows a toast
     * when none is found. The payment type passed on is fixed at 01.
     */
    private void payWeChat(String cost, String rowid, String userId) {
        if (isWeixinAvilible(context)) {
            wechetpaymethod(cost, rowid, userId, "01");
        } else {
            ToastUtils.show(context.getString(R.string.install_wechat_first));
        }
    }

    /**
     * Applies the same check for Alipay through isAliPayInstalled before requesting an order.
     */
    private void payAli(String cost, String rowid, String userId) {
        if (isAliPayInstalled(context)) {
            alipaymethod(cost, rowid, userId, "01");
        } else {
            ToastUtils.show(context.getString(R.string.install_alipay_first));
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shows the failure dialog. Repay dismisses it and runs retry, which sends the failed request
     * again and can bring this dialog back if that attempt also fails. Cancel only dismisses it.
     */
    private void showPayFail(final Runnable retry) {
        final DialogPayFail dialogPayFail = new DialogPayFail(context);
        dialogPayFail.setOnClickListener(new DialogPayFail.OnClickListener() {
            @Override
            public void onConfirm() {
                dialogPayFail.dismiss();
                retry.run();
            }

            @Override
            public void onExit() {
                dialogPayFail.dismiss();
            }
        });
        dialogPayFail.show();
    }

    /**
     * Asks the server for an Alipay order string for the amount, then starts the SDK with it. cost
     * must parse as a decimal number, because Double.parseDouble throws before any request is
     * made. ProgressTransformer is given context cast to Activity.
     */
    private void alipaymethod(String cost, String exhibitionId, String userId, String payftype) {
        Double orderPrice = Double.parseDouble(cost);
        BaseRequest.getInstance().getApiService().
                alipay(orderPrice, exhibitionId, userId, payftype, EnterNameManager.ticketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.<String>create((Activity) context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // A reply that is not a success starts no payment and shows no message on
                        // this path.
                        LogUtil.e(response.getCode());
                        if (response.isSuccess()) {
                            formId = response.getResults();
                            alipay(formId);
                        }

                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Retry repeats the whole order request with the same arguments.
                        showPayFail(new Runnable() {
                            @Override
                            public void run() {
                                alipaymethod(cost, exhibitionId, userId, payftype);
                            }
                        });
                    }
                });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the dialog, so results
     * posted from the pay thread are handled on that thread. The dialogs shown here need that
     * thread to be the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj holds the map that payV2 returned, and PayResult reads the status
                    // out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the success dialog is shown, and its confirm button posts
                        // AdapterRefreshEvent. Any other status shows the failure dialog, whose
                        // Repay passes the stored formId straight back to the SDK without a new
                        // server request.
                        DialogPaySuccess dialogPaySuccess = new DialogPaySuccess(context);
                        dialogPaySuccess.setOnClickListener(new DialogPaySuccess.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                dialogPaySuccess.dismiss();
                                EventBus.getDefault().post(new AdapterRefreshEvent("刷新adapter"));
                            }
                        });
                        dialogPaySuccess.show();

                    } else {
                        DialogPayFail dialogPayFail = new DialogPayFail(context);
                        dialogPayFail.setOnClickListener(new DialogPayFail.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                dialogPayFail.dismiss();
                                //重新支付
                                alipay(formId);
                            }

                            @Override
                            public void onExit() {
                                dialogPayFail.dismiss();
                            }
                        });
                        dialogPayFail.show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result comes
     * back as a message with what set to 1, the only case mHandler handles. PayTask is given
     * context cast to BaseActivity.
     */
    private void alipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
// 构造PayTask 对象
                PayTask alipay = new PayTask((BaseActivity) context);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        final Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    //微信支付方法
    private void wechetpaymethod(String cost, String exhibitionId, String userId, String payfType) {
        // Requests the WeChat payment parameters for the amount. As in alipaymethod, cost must
        // parse as a decimal number.
        Double orderPrice = Double.parseDouble(cost);
        BaseRequest.getInstance().getApiService().wechatpay(orderPrice, exhibitionId, userId, payfType, EnterNameManager.ticketId, "03")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.<WeixinPay>create((Activity) context))
                .subscribe(new BaseObserver<WeixinPay>() {
                    @Override
                    public void onSuccess(BaseResponse<WeixinPay> response) {
                        // Copies each payment field from the server result into a new WeixinPay
                        // and passes it to WXPayEntryActivity as a serializable extra under the
                        // key weixinpay. response.getResults() must not be null at this point.
                        Intent intent = new Intent((BaseActivity) context, WXPayEntryActivity.class);
                        Bundle bundle = new Bundle();
                        WeixinPay weixinPay = new WeixinPay();
                        weixinPay.setAppId(response.getResults().getAppId());
                        weixinPay.setNoncestr(response.getResults().getNoncestr());
                        weixinPay.setOutTradeNo(response.getResults().getOutTradeNo());
                        weixinPay.setPartnerId(response.getResults().getPartnerId());
                        weixinPay.setTimeStamp(response.getResults().getTimeStamp());
                        weixinPay.setSign(response.getResults().getSign());
                        weixinPay.setPrepayId(response.getResults().getPrepayId());
                        weixinPay.setTradeType(response.getResults().getTradeType());
                        bundle.putSerializable("weixinpay", weixinPay);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Retry repeats the same order request.
                        showPayFail(new Runnable() {
                            @Override
                            public void run() {
                                wechetpaymethod(cost, exhibitionId, userId, payfType);
                            }
                        });
                    }
                });

    }

    //判断是否存在支付宝客户端
    private boolean isAliPayInstalled(Context context) {
        // Returns true when some installed activity can handle a VIEW intent for this URI scheme.
        // resolveActivity returns null when none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //判断是否存在微信客户端
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package for an exact name match. Returns false when the list is
        // null or no name matches.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callbacks for the confirm and cancel buttons. The dialog never dismisses itself, and
     * onConfirm runs after confirmPay has started the selected payment.
     */
    public interface OnClickListener {
        void onConfirm();

        void onExit();
    }

}
