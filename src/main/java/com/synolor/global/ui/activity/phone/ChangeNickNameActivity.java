/*
 * Lets the user change the nickname on a stored customer card. The toolbar's text menu turns green
 * once the trimmed input is non-empty. Tapping it checks the length, reads the card's rowId from
 * the JSON stored under "custCardInfo" in shared preferences, and posts a signed update request.
 * On a success response the new nickname is saved to preferences, result code 1 is set and the
 * screen closes.
 */
package com.synolor.global.ui.activity.phone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class ChangeNickNameActivity extends BaseActivity {
    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * Only afterTextChanged does work; it re-evaluates the menu colour on every edit.
     */
    TextWatcher textWatcherPhone;

    private String userId;

    @Override
    protected void init() {
        super.init();
        initToolBar();
        initListener();
        initData();
    }

    private void initData() {
        userId = SharedPreferenceUtils.getData(this, "userId", "").toString();
    }

    private void initToolBar() {
        setTitle("更改昵称");

        setMenuText("完成");

        setMenuColor(R.color.gray_color);

        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initListener() {
        textWatcherPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtnStatus();

            }
        };
        etNickname.addTextChangedListener(textWatcherPhone);
    }

    private void confirm() {
        String phone = getNickname();
        // Length is counted in chars after trimming, so a 10-character name passes and an
        // 11-character one shows the limit toast and stops here.
        if (phone.length()>10){
            ToastUtils.show(getString(R.string.nickname_limit));
            return;
        }


        String carinfo = (String) SharedPreferenceUtils.getData(this, "custCardInfo", "");
        // The stored card JSON must contain a string rowId; the cast on the next line throws if
        // the value has another type.
        JSONObject obj = (JSONObject) JSONObject.parse(carinfo);

        modifynickname(phone, (String) obj.get("rowId"));

    }

    private void loginBtnStatus() {
        if (!TextUtils.isEmpty(getNickname())) {
            setMenuColor(R.color.phone_green_theme_color);
        } else {
            setMenuColor(R.color.gray_color);
        }
    }


    public String getNickname() {
        return etNickname.getText().toString().trim();
    }

    /***
     * 更新名片
     */
    private void modifynickname(final String cardName, String rowId) {

        // The signature is the SHA-1 of a fixed key-and-secret prefix joined with the current
        // epoch-millisecond time string, and that same time string is passed to the request beside
        // it.
        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        json.addProperty("nickName", cardName);
        json.addProperty("cardId", rowId);

        // The request subscribes on the IO scheduler and observes on the main thread, which the
        // success handler needs because it shows a toast and finishes the activity.
        BaseRequest.getInstance()
                .getApiService()
                .updateCastCard("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "updateCustCard", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            SharedPreferenceUtils.saveData(mContext, "nickName", cardName);
                            ToastUtils.show(getString(R.string.successfully_modified_nickname));
                            // Result code 1 is set before finish, so a caller that started this
                            // screen for a result receives it.
                            setResult(1);
                            finish();
                        }

                    }

                    // Error codes and failures are ignored, so the screen stays open with no
                    // message.
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });

    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_change_nick_name;
    }
}
