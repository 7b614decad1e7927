/*
 * Drives the pad's account flows through Robolectric in the large landscape configuration: logging
 * in and out, registering by phone and by mail, resetting a forgotten password by SMS and by mail,
 * and changing the password and phone while logged in. Each step clicks a view in the profile
 * screen or in the latest dialog, then waits on a dialog type, a toast, LoginManager or the stub
 * server's records. Verification codes are read back from StubServer under the account string, so
 * every flow fills the account field before codeAndConfirm.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.synolor.global.AccountTestBase;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.dialog.DialogForgetPwd;
import com.synolor.global.ui.dialog.DialogForgetPwd2;
import com.synolor.global.ui.dialog.DialogLogin;
import com.synolor.global.ui.dialog.DialogModifyPhone;
import com.synolor.global.ui.dialog.DialogModifyPwd;
import com.synolor.global.ui.dialog.DialogRegister;
import com.synolor.global.ui.dialog.DialogRegisterMail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pad's account paths: dialogs over the profile screen instead of separate screens. */
@Config(qualifiers = "large-land")
public class PadAccountTest extends AccountTestBase {

    private static void fill(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Only the latest dialog is checked, so the wait cannot succeed while another dialog shown
     * after the wanted one is the latest; the simple class name labels the wait.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static DialogLogin openLoginDialog(ProfileActivity profile) {
        profile.findViewById(R.id.rl_login_none).performClick();
        return dialog(DialogLogin.class);
    }

    /** Asks for the code sent to the account, then fills it in and confirms. */
    private static void codeAndConfirm(Dialog d, String account, int confirm) {
        d.findViewById(R.id.tv_get_code).performClick();
        // The code may be recorded after the click returns, so wait until the stub server holds
        // one for exactly this account string.
        waitFor("the code", () -> StubServer.state().lastCode(account) != null);
        fill(d, R.id.et_code, StubServer.state().lastCode(account));
        d.findViewById(confirm).performClick();
    }

    @Test
    public void logInFromTheProfileDialogThenLogOut() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        DialogLogin login = openLoginDialog(profile);
        fill(login, R.id.et_phone, "13800138000");
        fill(login, R.id.et_pwd, "Visitor1234");
        fill(login, R.id.et_code, captcha());
        login.findViewById(R.id.btn_login).performClick();
        // Visitor1234 is one character off the visitor's password Visitor123, so this first
        // attempt must be refused while the dialog stays open for the retry.
        waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        fill(login, R.id.et_pwd, "Visitor123");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login brings up a fresh ProfileActivity, followed from the old one; the
        // visitor's user id is u1.
        ProfileActivity again = follow(profile, ProfileActivity.class);
        assertEquals("u1", LoginManager.getInstance().getUserId());
        again.findViewById(R.id.tv_logout).performClick();
        follow(again, ProfileActivity.class);
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void registerFromTheLoginDialogAKnownPhoneGoesBackToLoginANewMailIsRegistered() {
        DialogLogin login = openLoginDialog(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        login.findViewById(R.id.tv_register).performClick();
        DialogRegister register = dialog(DialogRegister.class);
        // 13800138000 already belongs to the visitor, so registering it is expected to go back to
        // login instead of creating an account.
        fill(register, R.id.et_phone, "13800138000");
        fill(register, R.id.et_pwd, "Newpass123");
        fill(register, R.id.et_code, "123456");
        register.findViewById(R.id.btn_register).performClick();
        DialogLogin prefilled = dialog(DialogLogin.class);
        // Reference inequality shows that a new DialogLogin replaced the first one, and it carries
        // the phone over.
        assertTrue(prefilled != login);
        assertEquals("13800138000", ((EditText) prefilled.findViewById(R.id.et_phone)).getText().toString());

        prefilled.findViewById(R.id.tv_register).performClick();
        dialog(DialogRegister.class).findViewById(R.id.tv_switch_mail).performClick();
        DialogRegisterMail mail = dialog(DialogRegisterMail.class);
        fill(mail, R.id.et_mail, "new@example.com");
        fill(mail, R.id.et_image_code, captcha());
        fill(mail, R.id.et_pwd, "Newpass123");
        codeAndConfirm(mail, "new@example.com", R.id.btn_register);
        waitFor("the registration", () -> LoginManager.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginDialogBySmsAndByMail() {
        DialogLogin login = openLoginDialog(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        login.findViewById(R.id.tv_forget).performClick();
        newPassword(dialog(DialogForgetPwd.class), R.id.et_phone, "13800138000", "Reset1234");

        login.findViewById(R.id.tv_forget).performClick();
        dialog(DialogForgetPwd.class).findViewById(R.id.tv_switch_mail).performClick();
        newPassword(dialog(DialogForgetPwd2.class), R.id.et_mail, "visitor@example.com", "Again1234");
    }

    /** The visitor's kept (encrypted) password. */
    private static String password() {
        // The stored value is encrypted, so callers only compare it with an earlier reading, never
        // with the typed password.
        return StubServer.state().user("13800138000").get("passWord").getAsString();
    }

    /** Fills the account and the new password twice, confirms with the code sent and waits for the kept password to change. */
    private static void newPassword(Dialog d, int accountField, String account, String pwd) {
        fill(d, accountField, account);
        fill(d, R.id.et_pwd, pwd);
        fill(d, R.id.et_pwd_again, pwd);
        // Read before confirming so the wait below sees the change; a reset that leaves the stored
        // value equal would time out.
        String before = password();
        codeAndConfirm(d, account, R.id.btn_confirm);
        waitFor("the password change", () -> !before.equals(password()));
    }

    @Test
    public void loggedInUserChangesPasswordAndPhoneInDialogs() {
        // Logging in before the activity is built makes it show the logged-in rows clicked below.
        logInVisitor();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.rl_changepwd).performClick();
        newPassword(dialog(DialogModifyPwd.class), R.id.et_phone, "13800138000", "Changed123");

        profile.findViewById(R.id.ll_changemobile).performClick();
        DialogModifyPhone phone = dialog(DialogModifyPhone.class);
        fill(phone, R.id.et_phone, "13700137000");
        codeAndConfirm(phone, "13700137000", R.id.btn_confirm);
        waitFor("the phone change", () -> "13700137000".equals(LoginManager.getInstance().getUserName()));
        assertEquals("13700137000", StubServer.state().find("users", "rowId", "u1").get("phone").getAsString());
    }
}
