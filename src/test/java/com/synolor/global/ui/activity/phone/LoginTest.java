/*
 * Logs the seeded visitor in and checks what the login manager keeps afterwards. It then walks
 * three refusals in turn on one screen: a wrong password, a wrong picture code, and a password
 * that breaks the app's own rule.
 */
package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3 on phone: the login screen with account, password and picture captcha. */
public class LoginTest extends AccountTestBase {

    @Test
    public void seededVisitorLogsInAndTheScreenAfterLoginOpens() {
        // The target path passed to openLogin makes the home screen the one started after a good
        // login.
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
        // The password is right this time, so only the picture code "x" can cause the refusal.
        logIn(login, "13800138000", "Visitor123", "x");
        waitFor("the refusal", () -> "Wrong picture code".equals(ShadowToast.getTextOfLatestToast()));
        // "visitor" fails the password rule, so the expected toast is the app's own string
        // resource, not a server message.
        logIn(login, "13800138000", "visitor", "1234");
        waitFor("the rule", () -> login.getString(R.string.enter_valid_passward).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
