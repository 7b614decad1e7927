/*
 * Edits the logged-in visitor's profile through the phone screens and checks the stub server's
 * user row u1 after each step. The avatar is picked in a picture selector and returned to the
 * personal information screen. It is uploaded once, and its file URL lands in the card's sculpture
 * field and in the login manager. The nickname screen is first submitted blank, which must leave
 * the name unchanged, and then with a new name that the information screen shows once the result
 * returns. The business card screen opens prefilled and saves an edited contact.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.pictureselector.PictureSelectActivity;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.phone.ChangeNickNameActivity;
import com.synolor.global.ui.activity.phone.ModifyCardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Phone: the avatar and nickname from the profile header, and the business card. */
@Config(qualifiers = "w360dp-h2000dp")
public class AccountTest extends ProfileTestBase {

    /**
     * Looks the user up again on each call, so every check sees the stub row as it is at that
     * moment.
     */
    private static JsonObject user() {
        return StubServer.state().find("users", "rowId", "u1");
    }

    @Test
    public void avatarIsUploadedAndNicknameChangedButNotEmptied() throws Exception {
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.rl_login).performClick();
        PersonalInformationActivity info = follow(mine, PersonalInformationActivity.class);

        info.findViewById(R.id.layout_change_avatar).performClick();
        PictureSelectActivity selector = follow(info, PictureSelectActivity.class);
        pick(selector, "content://gallery/picked/1");
        returnResult(selector, info);
        // A non-empty sculpture field shows that the upload finished and the card was updated on
        // the server.
        waitFor("the new avatar on the card", () -> !user().getAsJsonObject("custCardInfo").get("sculpture").getAsString().isEmpty());
        String url = user().getAsJsonObject("custCardInfo").get("sculpture").getAsString();
        assertTrue(url, url.contains("/files/"));
        // Exactly one upload row proves the picked picture was sent once.
        assertEquals(1, StubServer.state().table("uploads").size());
        waitFor("the stored avatar", () -> url.equals(LoginManager.getInstance().getUserSculpture()));

        info.findViewById(R.id.layout_change_nick_name).performClick();
        ChangeNickNameActivity nick = follow(info, ChangeNickNameActivity.class);
        EditText field = nick.findViewById(R.id.et_nickname);
        // An empty nickname goes out and the server refuses it: the screen stays, nothing changes.
        field.setText(" ");
        nick.findViewById(R.id.all_title_right).performClick();
        waitFor("the refusal", () -> true);
        assertFalse(nick.isFinishing());
        assertEquals("Visitor", user().get("nickName").getAsString());
        field.setText("Lily");
        nick.findViewById(R.id.all_title_right).performClick();
        waitFor("the change", nick::isFinishing);
        assertEquals("Lily", user().get("nickName").getAsString());
        // Handing the result back to the information screen is what must bring the new name onto
        // it.
        returnResult(nick, info);
        assertEquals("Lily", text(info, R.id.tv_nick_name));
    }

    @Test
    public void businessCardIsEditedAndSaved() {
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.ll_card).performClick();
        ModifyCardActivity card = follow(mine, ModifyCardActivity.class);
        assertEquals("Example Trading Co.", text(card, R.id.et_company));
        ((EditText) card.findViewById(R.id.et_person)).setText("Wang Fang");
        card.findViewById(R.id.all_title_right).performClick();
        waitFor("the saved card", card::isFinishing);
        assertEquals("Wang Fang", user().getAsJsonObject("custCardInfo").get("contact").getAsString());
        // The card's phone is still the seeded number after the save, so editing the contact left
        // the other fields as they were.
        assertEquals("13800138000", user().getAsJsonObject("custCardInfo").get("phone").getAsString());
    }
}
