/*
 * Shows a card form where the user picks company or person, enters a person name, a mobile number
 * and, in company mode, a company name, and sees an avatar. Picking a radio button sets flag,
 * shows or hides the company row and re-checks the confirm button, which the three text watchers
 * also re-check on every edit. The avatar comes from the stored sculpture value, or the app logo
 * when that is empty. Tapping it opens a capture route, and a Picturevent arriving through
 * EventBus replaces it. Confirm and exit only forward to the host's listener, which reads the
 * values back through the getters.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.R;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogChangeCard extends Dialog {

    @BindView(R.id.ly_company)
    LinearLayout lycompany;
    @BindView(R.id.et_company)
    EditText etcompany;
    @BindView(R.id.person_img)
    ImageView imperson;

    @BindView(R.id.et_person)
    EditText etperson;
    @BindView(R.id.iv_exit)
    ImageView btnExit;
    @BindView(R.id.et_mobile)
    EditText etmobile;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;
    TextWatcher textWatchercompany;
    TextWatcher textWatcherperson;
    TextWatcher textWatchermobile;
    Activity  context;
    /**
     * 02 for company and 01 for person; null until a radio button is checked, and getFlag then
     * returns null.
     */
    private String flag;
    private String cardid;
    /**
     * Filled only as a side effect of getCardId.
     */
    String name,mobile,contact;
    String sculpture;

    public DialogChangeCard(Activity context){
        super(context, R.style.dialog_theme); //设置主题，半透明
        this.context = context;


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_card);
        // Registered here, and onStart registers again only when not registered, since EventBus
        // throws when the same subscriber registers twice. onStop unregisters, so events arrive
        // only between start and stop.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void initListener(){
            // An empty stored value falls back to the logo; both are loaded circle-cropped.
            sculpture = (String) SharedPreferenceUtils.getData(context, "sculpture", "");
            if(sculpture!=null&&!("").equals(sculpture)){
                Glide.with(context).load(sculpture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imperson);
            }
            else {
                Glide.with(context).load(R.mipmap.global_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imperson);
            }
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Switching mode moves focus to the first field that now matters and re-checks the
               // button, because hiding the company row changes the rule.
               switch (checkedId){
                   case R.id.rb_company:
                       flag = "02";
                       lycompany.setVisibility(View.VISIBLE);
                       etcompany.requestFocus();
                       editCardBtnStatus();
                       break;
                   case R.id.rb_person:
                       flag = "01";
                       lycompany.setVisibility(View.GONE);
                       etperson.requestFocus();
                       editCardBtnStatus();
                       break;
               }
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onExit();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onConfirm();
                }
            }
        });
        imperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // Opens the route only when a listener is set, like the other clicks.
                    ARouter.getInstance().build("/app/exhibition_capture").navigation();

                }
            }
        });
        // Each of the three watchers re-checks the confirm button after its field changes.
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

    public String getCompany() {
        return etcompany.getText().toString().trim();
    }
    /**
     * Sets the avatar directly from a bitmap, bypassing Glide.
     */
    public void setBipmap(Bitmap bitmap){
        imperson.setImageBitmap(bitmap);
    }


    public String getMobile() {
        return etmobile.getText().toString().trim();
    }
    public String getFlag() {
        return flag;
    }
    public String getPerson() {
        return etperson.getText().toString().trim();
    }
    /**
     * Reads the stored custCardInfo JSON and returns its rowId, also filling name, mobile and
     * contact. When the parse gives null, it returns null and leaves those fields as they were.
     */
    public String getCardId() {
        String cardid=null;
        String custinfo =(String) SharedPreferenceUtils.getData(context, "custCardInfo", "");
        JSONObject jo=(JSONObject) JSONObject.parse(custinfo);
        if (jo == null) {
            return cardid;
        }
        cardid = (String) jo.get("rowId");
        name=(String) jo.get("name");
        mobile=(String) jo.get("phone");
        contact=(String)jo.get("contact");
        return cardid;
    }

    /**
     * Needs the bound views, so call it after onCreate. The text changes fire the watchers, and
     * checking a radio button fires onCheckedChanged, which sets flag and the company row. Only 01
     * selects person; any other flag, null included, selects company.
     */
    public void setCardId(String company,String mobile,String person,String flag) {
        etcompany.setText(company);
        etmobile.setText(mobile);
        etperson.setText(person);
        if("01".equals(flag)){
            rbPerson.setChecked(true);
        }
        else rbCompany.setChecked(true);

    }

    private void editCardBtnStatus() {
        System.out.println(lycompany.getVisibility());
        // && binds tighter than ||, so the company clause reads: row visible and company filled,
        // or row gone. Example: person mode with an empty company passes, company mode with an
        // empty company fails, and an invisible row fails both.
        if (!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getPerson())
                && (lycompany.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(getCompany()) || lycompany.getVisibility()==View.GONE)) {
                etcompany.getVisibility();
                btnConfirm.setEnabled(true);
                // The background is swapped together with the enabled state on every device.
                btnConfirm.setBackground(context.getResources().getDrawable(R.drawable.botton_shape_blue));
            }
            else {
                btnConfirm.setEnabled(false);
                btnConfirm.setBackground(context.getResources().getDrawable(R.drawable.botton_shape_black_dark));
            }
    }

    /**
     * Host callbacks for confirm and exit; a null listener also disables the avatar tap.
     */
    public interface OnClickListener{
        public void onConfirm();
        public void onExit();
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    /**
     * Runs on the main thread; the event message is used as the image source and is ignored while
     * the dialog is not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Picturevent mainEvent) {
        String msg = mainEvent.getMsg();
        if(isShowing()){
            Glide.with(context).load(msg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imperson);
        }
    }
}
