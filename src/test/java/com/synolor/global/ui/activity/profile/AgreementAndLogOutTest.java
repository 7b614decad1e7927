/*
 * Logs out from the settings and checks that the kept user is cleared and the profile tab opens.
 * It then opens the privacy policy from login and the user agreement from settings, and waits for
 * each text from the stub server to appear.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.phone.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 9 on phone and job 2: log out from the settings; read the agreements. */
public class AgreementAndLogOutTest extends AccountTestBase {

    @Test
    public void logOutClearsTheKeptUserAndOpensMine() {
        logInVisitor();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cv_logout).performClick();
        follow(settings, MineActivity.class);
        // Settings closes itself as it hands over to the profile screen.
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(LoginManager.getInstance().getUserId());
        // A freshly built settings screen shows no logout button, since nobody is logged in any
        // more.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.cv_logout).getVisibility());
    }

    @Test
    public void agreementsOpenFromLoginAndSettingsWithTheServersText() {
        LoginActivity login = openLogin(null);
        login.findViewById(R.id.tv_privacy).performClick();
        AgreementActivity privacy = follow(login, AgreementActivity.class);
        // The texts of the whole window are searched, so the match holds wherever the screen
        // places the agreement text.
        waitFor("the policy", () -> texts(privacy.getWindow().getDecorView()).contains("Privacy Policy"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_user_agreement).performClick();
        AgreementActivity user = follow(settings, AgreementActivity.class);
        waitFor("the agreement", () -> texts(user.getWindow().getDecorView()).contains("User Agreement"));
    }
}
