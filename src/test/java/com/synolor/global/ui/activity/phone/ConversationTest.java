package com.synolor.global.ui.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.synolor.global.ChatTestBase;
import com.synolor.global.R;
import com.synolor.global.bean.RongMessage;
import com.synolor.global.App;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Phone chat with an exhibitor's service desk (job 31) and the messages tab (job 32). */
public class ConversationTest extends ChatTestBase {

    /** The chat as the exhibitor page opens it for the exhibitor's desk (seeded exhibitor x1). */
    private static ConversationActivity openChat() {
        Intent intent = new Intent(App.get(), ExhibitorDetailActivity.class).putExtra("exhibitId", "x1");
        ExhibitorDetailActivity page = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).setup().get();
        // The page knows its desk once getServiceId and findExhibitingCard have answered; a tap
        // before that only shows a toast.
        waitFor("the desk", () -> field(page, "mTargetId") != null && field(page, "mExhibitorBean") != null);
        page.findViewById(R.id.tv_contact_service).performClick();
        return follow(page, ConversationActivity.class);
    }

    @Test
    public void messageSentToTheDeskShowsInTheChatAndInTheMessagesTab() {
        ConversationActivity chat = openChat();
        connected();
        send(chat, "Do you ship to Europe?");
        waitFor("the message", () -> shows(chat, ConversationFragment.ID_MESSAGE_LIST, "Do you ship to Europe?"));

        ExhibitionIndexActivity home = launch();
        home.findViewById(R.id.rl_tab_chat).performClick();
        ConversationListActivity messages = follow(home, ConversationListActivity.class);
        waitFor("the conversation row", () -> shows(messages, ConversationListFragment.ID_CONVERSATION_LIST, "Do you ship to Europe?"));
        // The row's title is the exhibitor's name kept for the desk, not the desk's IM id.
        assertTrue(shows(messages, ConversationListFragment.ID_CONVERSATION_LIST, "Bright Devices Ltd."));

        // A tap opens the conversation again, on the screen declared for rong://.../conversation/.
        ListView list = messages.findViewById(ConversationListFragment.ID_CONVERSATION_LIST);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                messages.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertTrue(texts(again.getWindow().getDecorView()).contains("Bright Devices Ltd."));
        assertTrue(shows(again, ConversationFragment.ID_MESSAGE_LIST, "Do you ship to Europe?"));
    }

    @Test
    public void refusedTokensAreAskedForAgainUntilTheServerGivesAGoodOne() {
        StubServer.state().find("users", "rowId", "u1").addProperty("imToken", "revoked");
        ConversationActivity chat = openChat();
        // Each refused token is asked for again, three times in all, then the app stops asking.
        waitFor("the last ask", () -> ShadowLog.getLogsForTag("RongImManager").stream().anyMatch(l -> l.msg.equals("retryCount===0")));
        send(chat, "Hello?");
        waitFor("the send to fail", () -> "Not sent: NOT_CONNECTED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(chat, ConversationFragment.ID_MESSAGE_LIST, "Hello?"));

        // Opened again, the kept token is refused once more and a new one asked for, now good.
        StubServer.state().find("users", "rowId", "u1").remove("imToken");
        ConversationActivity reopened = openChat();
        connected();
        send(reopened, "Hello again");
        waitFor("the message", () -> shows(reopened, ConversationFragment.ID_MESSAGE_LIST, "Hello again"));
    }

    @Test
    public void emojiMarkersAreExpandedAndMarkersNamingNoCharacterKeptAsWritten() throws Exception {
        RongMessage message = new RongMessage();
        message.setContent("[/u24]5 [/u5C] [/u1F600] [/u110000] [/u123456789]");
        JSONObject encoded = new JSONObject(new String(message.encode(), "UTF-8"));
        assertEquals("$5 \\ \uD83D\uDE00 [/u110000] [/u123456789]", encoded.getString("content"));
    }
}
