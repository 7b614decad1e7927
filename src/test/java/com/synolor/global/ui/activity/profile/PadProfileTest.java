/*
 * Exercises the pad profile tab in an extra-large portrait configuration, where account jobs open
 * as dialogs over ProfileActivity. One test edits the nickname and the card, whose avatar goes
 * through CaptureActivity and the picture selector. The other clears the cache and opens the paid
 * orders and contact screens, checking results on screen and in user u1's stub record.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.pictureselector.PictureSelectActivity;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.CaptureActivity;
import com.synolor.global.ui.activity.phone.ContactUsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Pad: the profile tab holds the account jobs in place, as dialogs. */
@Config(qualifiers = "w1280dp-h2000dp-xlarge-port")
public class PadProfileTest extends ProfileTestBase {

    private static JsonObject card() {
        // Called after the card dialog closes, so it reads u1's custCardInfo as saved.
        return StubServer.state().find("users", "rowId", "u1").getAsJsonObject("custCardInfo");
    }

    @Test
    public void padProfileChangesNicknameAndCardWithACapturedAvatar() throws Exception {
        assertTrue(App.isPad());
        logIn();
        ProfileActivity profile = openProfileTab(ProfileActivity.class);
        // The balance arrives after the tab opens, so wait for 120.00 before checking the name.
        waitFor("the balance", () -> "120.00".equals(text(profile, R.id.tv_balance)));
        assertEquals("Visitor", text(profile, R.id.tv_name));

        profile.findViewById(R.id.rl_nickname).performClick();
        // Taken right after the click without waiting, so the click has to show the dialog
        // synchronously.
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("");
        nickname.findViewById(R.id.btn_confirm).performClick();
        waitFor("the refusal", () -> true);
        // An empty nickname has to be refused with the dialog left open.
        assertTrue(nickname.isShowing());
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("Lily");
        nickname.findViewById(R.id.btn_confirm).performClick();
        // The dialog closing marks the save as finished.
        waitFor("the new nickname", () -> !nickname.isShowing());
        assertEquals("Lily", text(profile, R.id.tv_name));
        assertEquals("Lily", StubServer.state().find("users", "rowId", "u1").get("nickName").getAsString());

        profile.findViewById(R.id.rl_myinfo).performClick();
        Dialog cardDialog = ShadowDialog.getLatestDialog();
        cardDialog.findViewById(R.id.person_img).performClick();
        // CaptureActivity starts PictureSelectActivity; pick answers its system picker with a 40
        // by 30 PNG, and returnResult hands the choice back to the capture screen, which finishes
        // once the upload is done.
        CaptureActivity capture = follow(profile, CaptureActivity.class);
        PictureSelectActivity selector = follow(capture, PictureSelectActivity.class);
        pick(selector, "content://gallery/picked/2");
        returnResult(selector, capture);
        waitFor("the uploaded avatar", capture::isFinishing);
        ((EditText) cardDialog.findViewById(R.id.et_person)).setText("Wang Fang");
        cardDialog.findViewById(R.id.btn_confirm).performClick();
        waitFor("the saved card", () -> !cardDialog.isShowing());
        assertEquals("Wang Fang", card().get("contact").getAsString());
        // The saved avatar value must contain /files/, the path uploaded files get.
        assertTrue(card().get("sculpture").getAsString().contains("/files/"));
    }

    @Test
    public void padClearsTheCacheOpensOrdersByRowAndContactUs() throws Exception {
        File junk = new File(App.get().getCacheDir(), "junk.bin");
        // 4096 zero bytes make the measured cache size non-zero before clearing.
        Files.write(junk.toPath(), new byte[4096]);
        logIn();
        ProfileActivity profile = openProfileTab(ProfileActivity.class);
        // The pad shows the size in parentheses, (0.0Byte) once empty.
        waitFor("the cache size", () -> text(profile, R.id.tv_cache_size).startsWith("("));
        profile.findViewById(R.id.rl_cleancache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the cleared cache", () -> "(0.0Byte)".equals(text(profile, R.id.tv_cache_size)));
        assertFalse(junk.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        profile.findViewById(R.id.ll_order_paid).performClick();
        MyOrderActivity orders = follow(profile, MyOrderActivity.class);
        // The paid row opens orders with tab position 3 selected.
        assertEquals(3, ((TabLayout) orders.findViewById(R.id.tab_layout)).getSelectedTabPosition());

        profile.findViewById(R.id.layout_contact_us).performClick();
        ContactUsActivity contact = follow(profile, ContactUsActivity.class);
        assertTrue(shown(contact).contains(contact.getString(R.string.acc_contact_phone)));
    }
}
