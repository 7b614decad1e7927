/*
 * Runs the business-card edit screen. It fills three fields from the card JSON stored in shared
 * preferences under custCardInfo and saves edits through the updateCustCard API call. Each field's
 * watcher colors the Save menu blue when mobile and person are both filled and gray otherwise,
 * while the menu click calls confirm in either case. confirm rereads the stored card for its
 * rowId, adds the stored sculpture value and the flag kept since loading, and sends all of it
 * signed with a timestamp. A successful response updates the stored JSON in place and closes the
 * screen; failures only show a message.
 */
package com.synolor.global.ui.activity.phone;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.manager.LoginManager;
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

public class ModifyCardActivity extends BaseActivity {
    private static final String TAG = "ModifyCardActivity";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    Bitmap bp;
    @BindView(R.id.ly_company)
    LinearLayout lycompany;
    @BindView(R.id.et_company)
    EditText etcompany;
    @BindView(R.id.et_person)
    EditText etperson;

    @BindView(R.id.et_mobile)
    EditText etmobile;
    TextWatcher textWatchercompany;
    TextWatcher textWatcherperson;
    TextWatcher textWatchermobile;
    String name;
    String contact;
    String mobile;

    private String userId;
    private String flag;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_modify_card;
    }

    @Override
    protected void init() {
        // Watchers are attached only after initData fills the fields, so that filling does not run
        // editCardBtnStatus and the menu stays gray until the first edit.
        super.init();
        initToolBar();
        initData();
        initListener();
    }

    private void initData() {
        userId=LoginManager.getInstance().getUserId();
        // Stored keys map onto the fields as name to company, phone to mobile and contact to
        // person; flag is kept only in memory for the save request.
        JSONObject json = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
        setCardId((String) json.get("name"),
                (String) json.get("phone"),
                (String) json.get("contact"),
                (String) json.get("flag"));

    }

    private void initToolBar() {
        setTitle(getString(R.string.edit_card));
        setMenuText(getString(R.string.save));
        setMenuColor(R.color.gray_color);
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initListener() {

        textWatchercompany = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editCardBtnStatus();
            }
        };
        etcompany.addTextChangedListener(textWatchercompany);

        textWatcherperson = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editCardBtnStatus();
            }
        };
        etperson.addTextChangedListener(textWatcherperson);

        textWatchermobile = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editCardBtnStatus();
            }
        };
        etmobile.addTextChangedListener(textWatchermobile);

    }

//    修改好保存。
    private void confirm(){
        String sculpture= (String) SharedPreferenceUtils.getData(mContext,"sculpture","");
        // Arguments are evaluated left to right, so getCardId rereads the stored card before the
        // edited texts are read.
        changecard(getCardId(),getFlag(), getCompany(), getMobile(), getPerson(),sculpture);
    }

    private void editCardBtnStatus() {
        // Company is optional: only mobile and person decide the color.
        if (!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getPerson())) {
            setMenuColor(R.color.new_text_blue);
        } else {
            setMenuColor(R.color.gray_color);
        }

    }

    public String getFlag(){
        return this.flag;
    }
    public String getMobile(){
        return etmobile.getText().toString().trim();
    }
    public String getCompany(){
        return etcompany.getText().toString().trim();
    }
    public String getPerson(){
        return etperson.getText().toString().trim();
    }

    public String getCardId() {//返回并获取名片卡id
        // Reparses the stored card on every call and, along the way, sets the name, mobile and
        // contact fields to the stored values rather than the edited ones.
        JSONObject json = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(this, "custCardInfo", ""));
        String rowId = (String) json.get("rowId");
        name = (String) json.get("name");
        mobile = (String) json.get("phone");
        contact = (String) json.get("contact");
        return rowId;
    }
    public void setCardId(String company, String mobile, String person, String flag) {//填充名片信息
        etcompany.setText(company);
        etmobile.setText(mobile);
        etperson.setText(person);
        this.flag=flag;
    }

    /**
     * 更改名片信息
     * @param cardId 名片id
     * @param flag 名片标记
     * @param company 公司名称
     * @param mobile 电话
     * @param person 联系人
     * @param sculpture 头像
     */
    private void changecard(String cardId,String flag,String company,String mobile,String person,String sculpture) {
        // The same millisecond timestamp is sent with the request and used in the signature, so
        // both must come from this one value.
        String time = String.valueOf(new Date().getTime());//获取当前时间的毫秒数表示
        // The signature is the SHA1 of key, secret and timestamp joined in that order.
        String signature = Util.SHA1(APP_KEY + APP_SECRET + time);

        // Gson builds the request body; the stored card is later updated through fastjson, which
        // keeps keys such as rowId that are not overwritten.
        JsonObject post = new JsonObject();//重构成json
        post.addProperty("cardId",cardId);
        post.addProperty("flag",flag);
        post.addProperty("name", company);
        post.addProperty("contact", person);
        post.addProperty("phone", mobile);
        post.addProperty("sculpture",sculpture);

        // The call runs on an IO thread and results are delivered on the main thread, where the
        // toasts, preference write and finish take place.
        BaseRequest.getInstance()
                .getApiService()
                .updateCastCard(APP_ID, APP_KEY, time, signature, "updateCustCard", post.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // A response that reaches onSuccess but is not marked successful is
                        // ignored: no message appears and the screen stays open.
                        if (response.isSuccess()) {
                            // Merges the saved values into the stored card so later reads of
                            // custCardInfo see them; sculpture is sent but not written back.
                            JSONObject json = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
                            json.put("name",company);
                            json.put("contact",person);
                            json.put("phone",mobile);
                            json.put("flag",flag);
                            SharedPreferenceUtils.saveData(mContext,"custCardInfo",JSON.toJSONString(json));
                            ToastUtils.show(getString(R.string.modify_card_successfully));
                            finish();
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show("Failed to save the card, please try again");
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtils.show("Failed to save the card, please try again");
                    }
                });
    }


}
