package com.synolor.global.demo.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.synolor.global.ChatTestBase;
import com.synolor.global.R;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;

import io.rong.imkit.fragment.ConversationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Pad chat screen: a conversation with an exhibitor's desk beside the list (jobs 31 and 32). */
@Config(qualifiers = "large-land")
public class ChatLoginTest extends ChatTestBase {

    @Test
    public void chatWithTheDeskShowsInBothPanesAndLeadsToTheExhibitorsPage() {
        // As the exhibitor page opens it on a pad.
        Intent intent = new Intent().putExtra("exhibit", "x1").putExtra("mtargetId", "svc-x1")
                .putExtra("exhibitName", "Bright Devices Ltd.").putExtra("conversationType", "PRIVATE");
        ChatLoginActivity chat = Robolectric.buildActivity(ChatLoginActivity.class, intent).setup().get();
        connected();
        send(chat, "Is the booth open today?");
        waitFor("the message", () -> shows(chat, ConversationFragment.ID_MESSAGE_LIST, "Is the booth open today?"));
        // The list pane is the <fragment> R.id.conversationlist of the layout.
        assertTrue(shows(chat, R.id.conversationlist, "Is the booth open today?"));

        // "Exhibitor home" asks the server for the desk's booth and opens that exhibitor's page.
        chat.findViewById(R.id.tv_exhibit_home).performClick();
        waitFor("the exhibitor page", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(ExhibitorDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("x1", page.getStringExtra("exhibitId"));

        // The messages tab opens the same screen with no target: the list alone, no exhibitor link.
        ExhibitionIndexActivity home = launch();
        home.findViewById(R.id.rl_tab_chat).performClick();
        ChatLoginActivity messages = follow(home, ChatLoginActivity.class);
        assertEquals(View.GONE, messages.findViewById(R.id.tv_exhibit_home).getVisibility());
        waitFor("the conversation row", () -> shows(messages, R.id.conversationlist, "Is the booth open today?"));
    }
}
