package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3 on phone: the login screen with account, password and picture captcha. */
public class LoginTest extends AccountTestBase {

    /** The captcha the server drew for this device, once the screen has fetched it. */
    static String captcha() {
        waitFor("the picture code", () -> StubServer.state().pictureCode(Util.getMacAddress()) != null);
        return StubServer.state().pictureCode(Util.getMacAddress());
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the login screen and taps login; the captcha is the one drawn, or the given one. */
    static LoginActivity logIn(LoginActivity login, String account, String pwd, String code) {
        type(login, R.id.et_phone, account);
        type(login, R.id.et_pwd, pwd);
        type(login, R.id.et_code, code == null ? captcha() : code);
        ((CheckBox) login.findViewById(R.id.cb_select_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static LoginActivity openLogin(String afterLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("activityAfterLogin", afterLogin);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs the seeded visitor in through the login screen. */
    static void logInVisitor() {
        LoginActivity login = logIn(openLogin(null), "13800138000", "Visitor123", null);
        waitFor("the login", login::isFinishing);
    }

    @Test
    public void seededVisitorLogsInAndTheScreenAfterLoginOpens() {
        LoginActivity login = logIn(openLogin("/app/exhibition_index"), "visitor@example.com", "Visitor123", null);
        follow(login, ExhibitionIndexActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("u1", LoginManager.getInstance().getUserId());
        assertEquals("Visitor", LoginManager.getInstance().getUserNickName());
    }

    @Test
    public void wrongPasswordWrongCaptchaAndBadPasswordAreRefused() {
        LoginActivity login = logIn(openLogin(null), "13800138000", "Visitor1234", null);
        waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800138000", "Visitor123", "x");
        waitFor("the refusal", () -> "Wrong picture code".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800138000", "visitor", "1234");
        waitFor("the rule", () -> login.getString(R.string.enter_valid_passward).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
