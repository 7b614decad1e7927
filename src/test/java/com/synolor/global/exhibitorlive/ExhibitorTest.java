/*
 * Drives the exhibitor login from the profile tab against the stub server, then checks the login
 * state, the stored login file, the quota and name on the exhibitor home, the start-live button
 * and a push screen's chat room. Before each test a new ExhibitorLoginManager is planted by
 * reflection, so no login held in memory carries over from an earlier test. The seeded data is
 * changed in place through StubServer.state() before the screens fetch it. Account 13900139000
 * with password Booth1234 is the seeded exhibitor, whose exhibiting id reads x2.
 */
package com.synolor.global.exhibitorlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.synolor.global.R;
import com.synolor.global.manager.ExhibitorRongImManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.profile.MineActivity;
import com.synolor.global.ui.activity.profile.ProfileTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The exhibitor side: exhibitor login from the profile tab, the live-time quota, a broadcast with its chat room. */
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitorTest extends ProfileTestBase {

    /**
     * A new ExhibitorLoginManager, as a new process starts with: this test's App, its own
     * storage, nothing read yet; and this test's App for ExhibitorRongImManager, which checks the
     * process through it before connecting.
     */
    @Before
    public void freshManager() throws Exception {
        // The private no-arg constructor is called by reflection, and its result is stored in the
        // holder's static INSTANCE field, so getInstance() returns the new object rather than one
        // kept from an earlier test.
        Constructor<ExhibitorLoginManager> create = ExhibitorLoginManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field field = Class.forName(ExhibitorLoginManager.class.getName() + "$ExhibitorLoginManagerHolder").getDeclaredField("INSTANCE");
        field.setAccessible(true);
        field.set(null, create.newInstance());
        // The ExhibitorRongImManager instance itself is kept; only its mAppContext is pointed at
        // this test's application.
        field = ExhibitorRongImManager.class.getDeclaredField("mAppContext");
        field.setAccessible(true);
        field.set(ExhibitorRongImManager.getInstance(), RuntimeEnvironment.getApplication());
    }

    /** Profile tab, "exhibitor login", then the account, password and the captcha the server drew. */
    private static ExhibitorLoginActivity submitLogin(String account, String password) {
        // follow fails the test unless ExhibitorLoginActivity is the next activity that the
        // profile screen starts after the tap.
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.tv_exhibitor_login).performClick();
        ExhibitorLoginActivity login = follow(mine, ExhibitorLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) login.findViewById(R.id.et_code)).setText(captcha());
        // captcha() has already blocked until the stub drew a code for this device, so the tap
        // carries a valid code; the screen is returned without waiting for the reply, leaving each
        // caller to wait for what it expects.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * With the seeded exhibitor's correct credentials, follow waits up to 30 seconds for the
     * exhibitor home to start.
     */
    private static ExhibitorHomeActivity logInAsExhibitor() {
        return follow(submitLogin("13900139000", "Booth1234"), ExhibitorHomeActivity.class);
    }

    /**
     * The button is looked up again on each call, so its text and enabled state are read from the
     * current view.
     */
    private static Button startLive(ExhibitorHomeActivity home) {
        return home.findViewById(R.id.btn_start_live);
    }

    @Test
    public void exhibitorLoginLogsTheVisitorOutAndShowsTheQuota() throws Exception {
        // The visitor logs in first so that the test can show the exhibitor login clears that
        // login.
        logIn();
        ExhibitorHomeActivity home = logInAsExhibitor();
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(ExhibitorLoginManager.getInstance().isExhibitorLogin());
        // A non-empty ExhibitorLoginBean.txt in the app's files directory is checked before the
        // manager is replaced.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ExhibitorLoginBean.txt").length() > 0);
        // The new manager has read nothing yet, so the x2 id asserted next is read afresh rather
        // than taken from the manager that performed the login.
        freshManager();
        assertEquals("x2", ExhibitorLoginManager.getInstance().getExhibitorLoginBean().getExhibitingId());
        // shown lays the screen out again on each poll, so the wait also catches text that the
        // quota reply sets after the first layout.
        waitFor("the quota", () -> shown(home).contains("Remaining live time: 120"));
        assertTrue(shown(home).contains("Home Sense Co."));
        assertTrue(startLive(home).isEnabled());
    }

    @Test
    public void exhibitorWithNoLogoUploadedStillGetsItsHome() {
        // x2's logo is set to an empty JSON array string in the stub before the login reads it,
        // and the home must still show the same quota and name.
        StubServer.state().find("exhibitors", "exhibitid", "x2").addProperty("logo", "[]");
        ExhibitorHomeActivity home = logInAsExhibitor();
        waitFor("the quota", () -> shown(home).contains("Remaining live time: 120"));
        assertTrue(shown(home).contains("Home Sense Co."));
    }

    @Test
    public void wrongExhibitorPasswordIsRefused() {
        logIn();
        // Booth4321 is not the seeded password; the refusal arrives as a toast, the login screen
        // stays open, no exhibitor login is recorded and the visitor's login stays in place.
        ExhibitorLoginActivity login = submitLogin("13900139000", "Booth4321");
        waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ExhibitorLoginManager.getInstance().isExhibitorLogin());
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void noTimeLeftOrLiveElsewhereDisablesStartLive() {
        // Both records are looked up by field value and changed in place, so the edits reach the
        // server's next replies without a new login.
        JsonObject live = StubServer.state().find("exhibitingLives", "exhibitingId", "x2");
        JsonObject exhibitor = StubServer.state().find("exhibitors", "exhibitid", "x2");
        live.addProperty("time", "0");
        ExhibitorHomeActivity home = logInAsExhibitor();
        // getString resolves the expected label from the app's resources, so the check does not
        // hard-code the displayed wording.
        waitFor("no time left", () -> home.getString(R.string.insufficient_time_remaining).equals(startLive(home).getText().toString()));
        assertFalse(startLive(home).isEnabled());

        // Time is set back to 30, but isLive is now 1, so only the live-elsewhere state can
        // disable the button; onRefresh asks the server again without reopening the screen.
        live.addProperty("time", "30");
        exhibitor.addProperty("isLive", "1");
        home.onRefresh();
        waitFor("live elsewhere", () -> home.getString(R.string.live_on_devices).equals(startLive(home).getText().toString()));
        assertFalse(startLive(home).isEnabled());
    }

    @Test
    public void startLiveOpensThePushWhoseChatRoomGetsAVisitorsMessage() {
        // The camera, microphone and phone-state permissions are granted before the tap, because
        // Robolectric reports runtime permissions as denied until they are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ExhibitorHomeActivity home = logInAsExhibitor();
        waitFor("the quota", () -> shown(home).contains("Remaining live time: 120"));
        startLive(home).performClick();
        PushActivity push = follow(home, PushActivity.class);
        // The push URL built from the seeded stream l1 and key k1 must appear on screen, formatted
        // through the chat_push_url string.
        assertTrue(shown(push).contains(push.getString(R.string.chat_push_url, "rtmp://localhost/live/l1?key=k1")));
        // The push screen connects the exhibitor to the IM by itself, and the wait passes once the
        // client reports ea1 as its user.
        waitFor("the exhibitor in the IM", () -> "ea1".equals(RongIMClient.getInstance().getCurrentUserId()));

        // A visitor in the same room, through the IM stand-in.
        RongIMClient.connect("imtoken:u1", null);
        // The visitor joins room l1 and, once joined, sends a chat-room text message; both failure
        // callbacks throw an AssertionError.
        RongIMClient.getInstance().joinChatRoom("l1", 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain("l1", Conversation.ConversationType.CHATROOM, TextMessage.obtain("Is the arm on show?"));
                RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        throw new AssertionError(errorCode);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        });
        // The wait passes once the visitor's text appears among the push screen's visible texts.
        waitFor("the visitor's message", () -> shown(push).contains("Is the arm on show?"));
    }
}
