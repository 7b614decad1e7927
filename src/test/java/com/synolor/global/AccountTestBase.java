package com.synolor.global;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.synolor.global.ui.activity.phone.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the account tests: helpers that drive the login screen.
 */
public abstract class AccountTestBase extends AppTestBase {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the login screen and taps login; the captcha is the one drawn, or the given one. */
    protected static LoginActivity logIn(LoginActivity login, String account, String pwd, String code) {
        type(login, R.id.et_phone, account);
        type(login, R.id.et_pwd, pwd);
        type(login, R.id.et_code, code == null ? captcha() : code);
        ((CheckBox) login.findViewById(R.id.cb_select_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    protected static LoginActivity openLogin(String afterLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("activityAfterLogin", afterLogin);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs the seeded visitor in through the login screen. */
    protected static void logInVisitor() {
        LoginActivity login = logIn(openLogin(null), "13800138000", "Visitor123", null);
        waitFor("the login", login::isFinishing);
    }
}
