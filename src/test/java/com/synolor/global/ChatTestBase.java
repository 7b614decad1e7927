package com.synolor.global;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.synolor.global.manager.RongImManager;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;

import org.junit.Before;

/** Chat tests: seeded user u1 logged in as after a real login, with no IM session left from before. */
public abstract class ChatTestBase extends AppTestBase {

    @Before
    public void logInToChat() {
        RongImManager.getInstance().disconncetRongIM();
        logIn();
    }

    protected static void connected() {
        waitFor("the IM connection", () -> "u1".equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** Types the text into the conversation's box and taps send. */
    protected static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(ConversationFragment.ID_INPUT)).setText(text);
        screen.findViewById(ConversationFragment.ID_SEND).performClick();
    }

    /** Whether the list with this id, laid out on the screen, shows the text. */
    protected static boolean shows(Activity screen, int listId, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 1600);
        ListView list = root.findViewById(listId);
        return list != null && texts(list).contains(text);
    }
}
