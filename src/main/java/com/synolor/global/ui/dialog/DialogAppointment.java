/*
 * Collects a name, a mobile number and a start and end time in a dialog, and sends them as a
 * booking request for the user and exhibit ids given through initvalue. Four text watchers
 * re-check the submit button whenever a field changes. Each of the two date pickers writes its
 * choice into a time view, which fires the same watcher. On submit, the times, mobile and name are
 * checked in order before makeappoint builds a signed request and posts it on an io thread; the
 * result is shown as a toast on the main thread. The host must set a listener with
 * setOnClickListener, because every click handler here does nothing while it is null.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.datepicker.CustomDatePicker;
import com.synolor.global.datepicker.DateFormatUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DialogAppointment extends Dialog {
    @BindView(R.id.et_name)
    EditText etname;
    @BindView(R.id.tv_endtime)
    TextView tvendtime;
    @BindView(R.id.tv_starttime)
    TextView tvstarttime;
    @BindView(R.id.et_phone)
    EditText etphone;

    @BindView(R.id.btn_cancel)
    Button btncancel;

    @BindView(R.id.btn_makeappoint)
    Button btnmakeappoint;
    /**
     * Each watcher acts only in afterTextChanged, where it re-checks whether the submit button may
     * be enabled.
     */
    TextWatcher textWatchername;
    TextWatcher textWatcherphone;
    TextWatcher textWatcherStarttime;
    TextWatcher textWatcherEndtime;
    /**
     * Set by initvalue and passed unchanged as userId and exhibitId when the request is built, so
     * initvalue must run before a submit or these are still null.
     */
    private String userIds;
    private String expoIds;
    /**
     * Lower bound of the end picker, formatted from the clock when onCreate runs.
     */
    private  String beginTime1, endTime1;
    Context context;
    /**
     * Picker for the start time; its callback fills tvstarttime.
     */
    private CustomDatePicker mTimerPicker;
    /**
     * Range of the start picker; endTime is also reassigned by initTimerPicker1 to the same
     * year-end value and used as the end picker's upper bound.
     */
    private String beginTime,endTime;
    private CustomDatePicker mTimerPicker1;

    /**
     * Keeps the activity as context for strings, resources, toasts and both pickers.
     */
    public DialogAppointment(Activity context){
        super(context, R.style.dialog_theme); //设置主题，半透明
        this.context = context;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks views up in the window's
        // decor view.
        setContentView(R.layout.dialog_make_appointment_dark);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        // Listeners and pickers use the bound views, so they must come after bind.
        initListener();
        // Both pickers take now as their lower bound, fixed at this moment rather than when they
        // are shown.
        initTimerPicker();
        initTimerPicker1();
    }
    /**
     * Stores the ids sent with the booking; call it before the user can submit.
     */
    public void initvalue(String userIds, String expoIds){
        this.userIds = userIds;
        this.expoIds = expoIds;

    }

    public void initListener(){
        // Submit validates in a fixed order and reports only the first failure: end before start,
        // then the mobile pattern, then a name longer than 30 characters. Only when all pass is
        // the request sent; onConfirm is not called here.
        btnmakeappoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // Matches the picker's text format; a time view that is still empty or shows
                    // other text makes parse throw, and the click ends with a stack trace and no
                    // toast.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String mobile = getMobile();
                    // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; a
                    // second digit of 2, or only ten digits, fails.
                    Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");
                    boolean b = pattern.matcher(mobile).matches();
                    try {
                        Date parse1 = format.parse(tvstarttime.getText().toString());
                        Date parse2 = format.parse(tvendtime.getText().toString());
                        // Only a strictly earlier end fails, so equal start and end pass. For
                        // example, start 10:00 and end 09:30 on the same day show the time error.
                        if(parse2.getTime()<parse1.getTime()){
                            ToastUtils.show(context.getString(R.string.time_set_error));
                        }else if(!b){
                            ToastUtils.show(context.getString(R.string.enter_valid_mobile));
                        }else if(getName().length()>30){
                            ToastUtils.show(context.getString(R.string.username_too_long));
                        }
                        else   makeappoint(userIds,expoIds,tvstarttime.getText().toString(),tvendtime.getText().toString(),
                                getName(),getMobile());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onExit();
                }
            }
        });
        tvstarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // Opens the start picker preset to the currently shown text.
                    mTimerPicker.show(tvstarttime.getText().toString());
                }
            }
        });
        tvendtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // Opens the end picker preset to the currently shown text.
                    mTimerPicker1.show(tvendtime.getText().toString());
                }
            }
        });
        // The four watchers differ only in the view they watch.
        textWatchername = new TextWatcher() {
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
        etname.addTextChangedListener(textWatchername);
        textWatcherphone = new TextWatcher() {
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
        etphone.addTextChangedListener(textWatcherphone);
        textWatcherStarttime = new TextWatcher() {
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
        tvstarttime.addTextChangedListener(textWatcherStarttime);
        textWatcherEndtime = new TextWatcher() {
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
        tvendtime.addTextChangedListener(textWatcherEndtime);
    }

    /**
     * Both getters trim, so a field holding only spaces counts as empty for the button check.
     */
    public String getMobile() {
        return etphone.getText().toString().trim();
    }
    public String getName() {
        return etname.getText().toString().trim();
    }
    public String getStarttime() {
        // Treats the prompt text as no selection and returns empty, so the button stays disabled
        // until a real time is chosen.
        if(context.getString(R.string.select_start_time).equals(tvstarttime.getText().toString())){
            return "";
        }
        return tvstarttime.getText().toString().trim();
    }
    public String getEndtime() {
        if(context.getString(R.string.select_end_time).equals(tvendtime.getText().toString())){
            return "";
        }
        return tvendtime.getText().toString().trim();
    }

    /**
     * Enables submit only when mobile, name, start and end are all non-empty; it checks presence
     * only, while format and order are checked on click. The background drawable is swapped only
     * on a pad; other devices keep the layout's look.
     */
    private void editCardBtnStatus() {
        if(TextUtils.isEmpty(getMobile()) || TextUtils.isEmpty(getName())
                || TextUtils.isEmpty(getStarttime())|| TextUtils.isEmpty(getEndtime()) ){
            btnmakeappoint.setEnabled(false);
            if(App.isPad()){
                btnmakeappoint.setBackground(context.getResources().getDrawable(R.drawable.botton_shape_black_dark));
            }
        }else {
            btnmakeappoint.setEnabled(true);
            if(App.isPad()){
                btnmakeappoint.setBackground(context.getResources().getDrawable(R.drawable.botton_shape_blue));
            }
        }
    }


    /**
     * Host callbacks; this class invokes only onExit, from the cancel button, while the mere
     * presence of a listener gates all four clicks.
     */
    public interface OnClickListener{
        public void onConfirm();
        public void onExit();
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(DialogAppointment.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Sends the booking and reports the result by toast; callers pass the picker strings and the
     * trimmed name and mobile.
     */
    public void makeappoint(String userId, String exhibitId, String startTime, String endTime, String name, String phone){
        // Milliseconds since the epoch, used both as the timestamp argument and inside the signed
        // string, so both come from this one value.
        long time = new Date().getTime();
        String timestamp = String.valueOf(time);
        //sha1加密
        String sign= Util.SHA1("YOUR_APP_KEY"+"YOUR_APP_SECRET"+timestamp);
        String biztId="orderBiznt";
        // Each picker string gets :00 for seconds and the two are joined by a comma; for example,
        // texts ending 10:00 and 11:30 become the first with 10:00:00, a comma, then the second
        // with 11:30:00.
        String reqData= startTime+":00"+","+endTime+":00";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",userId);
        jsonObject.addProperty("exhibitId",exhibitId);
        jsonObject.addProperty("appointTime",reqData);
        // Fixed device type code sent with every booking.
        jsonObject.addProperty("deviceType","02");
        jsonObject.addProperty("name",name);
        jsonObject.addProperty("phone",phone);


        // Runs the call on an io thread and delivers callbacks on the main thread, where toasts
        // and dismiss must run.
        BaseRequest.getInstance().getApiService().orderBiznt("YOUR_APP_ID","YOUR_APP_KEY",timestamp,
                sign,biztId,jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        // Shows the server's message and closes the dialog only on success. On a
                        // failure or an error code the message is shown and the dialog stays open.
                        Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        DialogAppointment.this.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Shows the exception message, or its toString when the message is null,
                        // and leaves the dialog open.
                        System.out.println(1);
                        Toast.makeText(context, e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // String.valueOf turns a null message into the text null rather than
                        // passing null.
                        Toast.makeText(context, String.valueOf(baseResponse.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * The start picker ranges from now to 23:59 on 31 December of the current year.
     */
    private void initTimerPicker() {
        // Formatted from the clock when onCreate runs, so the start picker cannot go back before
        // the dialog was created.
        beginTime=DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        endTime=Integer.toString(year)+"-12-31 23:59";
        // The prompt is a hint, so getText stays empty until a time is chosen.
        tvstarttime.setHint(context.getString(R.string.select_start_time));
        mTimerPicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Setting the text fires textWatcherStarttime, which re-checks the submit button.
                tvstarttime.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, endTime);
        // 允许点击屏幕或物理返回键关闭
        mTimerPicker.setCancelable(true);
        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        mTimerPicker.setScrollLoop(true);
        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
    }
    /**
     * Builds the end picker with the same year-end upper bound and now as its lower bound. It does
     * not follow the chosen start, so an end before the start is caught only on submit.
     */
    private void initTimerPicker1() {
        beginTime1=DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        // Reassigns the field shared with initTimerPicker to the same year-end value.
        endTime=Integer.toString(year)+"-12-31 23:59";
        tvendtime.setHint(context.getString(R.string.select_end_time));
        mTimerPicker1 = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Fires textWatcherEndtime, which re-checks the submit button.
                tvendtime.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime1, endTime);
        // 允许点击屏幕或物理返回键关闭
        mTimerPicker1.setCancelable(true);
        // 显示时和分
        mTimerPicker1.setCanShowPreciseTime(true);
        // 允许循环滚动
        mTimerPicker1.setScrollLoop(true);
        // 允许滚动动画
        mTimerPicker1.setCanShowAnim(true);
    }
}
