/*
 * Registers new accounts by phone and by mail and checks the rules around them. The register
 * helper fills the account and the captcha and remembers the last code the stub server holds for
 * that account. It then asks for a new code and waits until a different one appears, so a code
 * left from an earlier try is never used. Finally it fills the password and either the given code
 * or the one just sent, ticks the agreement and submits. Callers judge the result from toasts or
 * from the screen finishing. A phone number that is already known leads to a prefilled login
 * instead.
 */
package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5 on phone: register by phone or by mail with an SMS/mail code and the picture captcha. */
public class RegisterTest extends AccountTestBase {

    /** Asks for the code with the drawn captcha, then registers with the given code (null = the one sent). */
    private static void register(Activity screen, int accountField, String account, String code) {
        type(screen, accountField, account);
        type(screen, R.id.et_image_code, captcha());
        String before = StubServer.state().lastCode(account);
        screen.findViewById(R.id.tv_get_code).performClick();
        // Comparing with the earlier code matters on the second call for the same account: the
        // first attempt already left a code, and without this check the wait would pass at once.
        waitFor("a new code", () -> StubServer.state().lastCode(account) != null && !StubServer.state().lastCode(account).equals(before));
        type(screen, R.id.et_pwd, "Newpass123");
        type(screen, R.id.et_code, code == null ? StubServer.state().lastCode(account) : code);
        ((CheckBox) screen.findViewById(R.id.cb_select_agreement)).setChecked(true);
        screen.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registerByPhoneFromLoginThenLogInWithTheSamePassword() {
        LoginActivity start = openLogin(null);
        start.findViewById(R.id.all_title_right).performClick();
        PhoneRegisterActivity screen = follow(start, PhoneRegisterActivity.class);
        // "000000x" is a code the server never sends, so it forces the mismatch toast before the
        // real attempt.
        register(screen, R.id.et_phone, "13900139000", "000000x");
        waitFor("the code mismatch", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        register(screen, R.id.et_phone, "13900139000", null);
        waitFor("the registration", screen::isFinishing);
        assertEquals("13900139000", LoginManager.getInstance().getUserName());
        // Logging out lets the next login prove the new account's password instead of reusing the
        // session.
        LoginManager.getInstance().setLogOut();

        LoginActivity login = logIn(openLogin(null), "13900139000", "Newpass123", null);
        waitFor("the login", login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void registeringAKnownPhoneOpensLoginPrefilled() {
        PhoneRegisterActivity screen = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        type(screen, R.id.et_phone, "13800138000");
        type(screen, R.id.et_pwd, "Newpass123");
        type(screen, R.id.et_code, "123456");
        ((CheckBox) screen.findViewById(R.id.cb_select_agreement)).setChecked(true);
        // No code was requested here; the known number alone is expected to send the user to login
        // instead of registering.
        screen.findViewById(R.id.btn_register).performClick();
        LoginActivity login = follow(screen, LoginActivity.class);
        assertEquals("13800138000", text(login, R.id.et_phone));
    }

    @Test
    public void registerByMailReachedFromThePhoneScreen() {
        PhoneRegisterActivity phone = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        phone.findViewById(R.id.tv_switch_mail).performClick();
        MailRegisterActivity mail = follow(phone, MailRegisterActivity.class);
        register(mail, R.id.et_mail, "new@example.com", "000000x");
        waitFor("the code mismatch", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs, editing the mail leaves the code button off.
        type(mail, R.id.et_mail, "new@example.com");
        assertFalse(mail.findViewById(R.id.tv_get_code).isEnabled());
        register(mail, R.id.et_mail, "new@example.com", null);
        waitFor("the registration", mail::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
        // Looking the user up by mail in the stub shows the account was created under that
        // address.
        assertEquals("new@example.com", StubServer.state().user("new@example.com").get("mail").getAsString());
    }
}
