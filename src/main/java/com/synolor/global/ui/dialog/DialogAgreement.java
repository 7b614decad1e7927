/*
 * Shows a privacy notice whose body has two clickable ranges, and agree and disagree buttons. The
 * two ranges open the agreement route with "UserAgreement" or "PrivacyAgreement". Views are set up
 * in onCreate, not in the constructor, so they exist only after the dialog is first shown. Agree
 * stores isFirstEnter as false and closes the dialog. Disagree stores true, closes the dialog and
 * calls App.exitAllActivity. The clickable ranges are fixed character offsets chosen by isZh, so
 * they depend on the exact text of privacy_content in each language.
 */
package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.util.SharedPreferenceUtils;

import java.util.Locale;

public class DialogAgreement extends Dialog {

    private Context context;
    private Button agreebtn;
    private Button disagreebtn;
    private TextView titletv;
    private TextView contenttv;

    public DialogAgreement(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        agreebtn = (Button) findViewById(R.id.notice_yesbtn);
        disagreebtn = (Button) findViewById(R.id.notice_notbtn);
        titletv = (TextView) findViewById(R.id.notice_tv1);
        contenttv = (TextView) findViewById(R.id.notice_tv2);
        // The disagree button is made visible explicitly, and the body text is left-aligned below.
        disagreebtn.setVisibility(View.VISIBLE);
        titletv.setText(R.string.privacy_title);
        contenttv.setGravity(Gravity.LEFT);
        String content = context.getString(R.string.privacy_content);
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        ClickableSpan userclick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/app/agreement").withString("agreement", "UserAgreement").navigation();
            }
        };
        // Offsets index into privacy_content, with the end excluded: the Chinese range 77 to 83
        // covers six characters. If the text changes, the link shifts, or setSpan throws
        // IndexOutOfBoundsException when an end passes the text length.
        if(isZh(context)){
            span.setSpan(userclick, 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            span.setSpan(userclick, 353, 370, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ClickableSpan secretclick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/app/agreement").withString("agreement", "PrivacyAgreement").navigation();
            }
        };
        // The privacy link uses the same scheme: characters 84 to 90 for Chinese, 374 to 394
        // otherwise.
        if(isZh(context)){
            span.setSpan(secretclick, 84, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            span.setSpan(secretclick, 374, 394, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contenttv.setText(span);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        contenttv.setMovementMethod(LinkMovementMethod.getInstance());
        agreebtn.setText(R.string.agree_use);
        agreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing isFirstEnter as false records that the user agreed before the dialog
                // closes.
                SharedPreferenceUtils.saveData(context, "isFirstEnter", false);
                dismiss();
            }
        });
        disagreebtn.setText(R.string.disagree);
        disagreebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFirstEnter stays true, and after dismissing, every activity is closed through
                // App.exitAllActivity.
                SharedPreferenceUtils.saveData(context, "isFirstEnter", true);
                dismiss();
                App.exitAllActivity();
            }
        });
    }

    public boolean isZh(Context context) {
        boolean frameworkResult;
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Language codes are lowercase, so "zh" gives true and "en" gives false; any code ending
        // in zh also counts.
        if (language.endsWith("zh")) {
            frameworkResult = true;
        } else {
            frameworkResult = false;
        }
        return frameworkResult;
    }

}
