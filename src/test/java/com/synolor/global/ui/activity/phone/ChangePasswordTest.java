/*
 * Drives the change-password screen from two entry points, the forgot link on login and the
 * password row in settings, and proves each new password by logging in with it. The shared change
 * helper asks for a code and waits until the stub server has recorded one for the account. It then
 * fills both password fields and that code and submits. Each test goes on only after the screen
 * finishes, so the login that follows sees the updated password.
 */
package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 6 and 7 on phone: reset a forgotten password from login, change it from the settings. */
public class ChangePasswordTest extends AccountTestBase {

    private static void change(ChangePasswordActivity screen, String account, String pwd) {
        screen.findViewById(R.id.tv_get_code).performClick();
        // The code is read from the stub server's state, not from the screen, so this wait must
        // pass before the code field can be filled.
        waitFor("the code", () -> StubServer.state().lastCode(account) != null);
        type(screen, R.id.et_pwd, pwd);
        type(screen, R.id.et_pwd_again, pwd);
        type(screen, R.id.et_code, StubServer.state().lastCode(account));
        screen.findViewById(R.id.all_title_right).performClick();
        // A finishing screen is taken as the sign that the server accepted the change.
        waitFor("the change", screen::isFinishing);
    }

    @Test
    public void forgottenPasswordIsResetByMailCodeAndTheNewOneLogsIn() {
        LoginActivity login = openLogin(null);
        type(login, R.id.et_phone, "visitor@example.com");
        login.findViewById(R.id.tv_forget).performClick();
        change(follow(login, ChangePasswordActivity.class), "visitor@example.com", "Reset1234");
        logIn(login, "visitor@example.com", "Reset1234", null);
        waitFor("the login", login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void loggedInUserChangesThePasswordFromSettings() {
        logInVisitor();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_change_pwd).performClick();
        ChangePasswordActivity screen = follow(settings, ChangePasswordActivity.class);
        // Opened from settings, the account field already holds the logged-in visitor's number.
        assertEquals("13800138000", text(screen, R.id.et_phone));
        change(screen, "13800138000", "Changed123");
        // Logging out first makes the next login prove the changed password instead of reusing the
        // kept session.
        LoginManager.getInstance().setLogOut();
        LoginActivity login = logIn(openLogin(null), "13800138000", "Changed123", null);
        waitFor("the login", login::isFinishing);
    }
}
