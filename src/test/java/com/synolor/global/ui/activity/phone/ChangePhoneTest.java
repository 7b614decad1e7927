/*
 * Binds a new phone number from the settings. A wrong code is refused with a toast, and then the
 * code the stub server recorded for the new number is accepted. After that, both the stored user
 * row u1 and the login manager's user name hold the new number.
 */
package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 8 on phone: bind a new phone number from the settings. */
public class ChangePhoneTest extends AccountTestBase {

    @Test
    public void loggedInUserBindsANewPhoneWithTheCodeSentToIt() {
        logInVisitor();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_changemobile).performClick();
        ChangePhoneActivity screen = follow(settings, ChangePhoneActivity.class);
        type(screen, R.id.et_phone, "13700137000");
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor("the code", () -> StubServer.state().lastCode("13700137000") != null);
        // "1" cannot match the code the server sent, so this first submit must be refused and the
        // screen stays open.
        type(screen, R.id.et_code, "1");
        screen.findViewById(R.id.all_title_right).performClick();
        waitFor("the code mismatch", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_code, StubServer.state().lastCode("13700137000"));
        screen.findViewById(R.id.all_title_right).performClick();
        waitFor("the change", screen::isFinishing);
        // Reading the server's users table directly proves the change reached the server and not
        // only the local screen.
        assertEquals("13700137000", StubServer.state().find("users", "rowId", "u1").get("phone").getAsString());
        assertEquals("13700137000", LoginManager.getInstance().getUserName());
    }
}
