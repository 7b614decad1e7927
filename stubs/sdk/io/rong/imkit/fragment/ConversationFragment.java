// Stand-in for the RongCloud IM SDK: the conversation screen, a list of the kept messages of one conversation plus a text box to send.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code, a message list above a text box and Send button with fixed view ids,
 * whereas the kit's fragment inflates its own layouts and input extension.
 */
public class ConversationFragment extends Fragment {
    public static final int ID_MESSAGE_LIST = 0x0f0a0001;
    public static final int ID_INPUT = 0x0f0a0002;
    public static final int ID_SEND = 0x0f0a0003;

    private Conversation.ConversationType mType;
    private String mTargetId;
    private MessageListAdapter mAdapter;
    private ListView mListView;
    private EditText mInput;
    private final Runnable mRefresh = this::refresh;

    /** Takes the conversation from rong://<package>/conversation/<type>?targetId=<id>. */
    public void setUri(Uri uri) {
        mType = null;
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(uri.getLastPathSegment())) {
                mType = type;
            }
        }
        mTargetId = uri.getQueryParameter("targetId");
        refresh();
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // A screen opened by startPrivateChat carries the conversation as its intent data.
        if (mTargetId == null && getActivity() != null && getActivity().getIntent().getData() != null) {
            setUri(getActivity().getIntent().getData());
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setId(ID_MESSAGE_LIST);
        mAdapter = onResolveAdapter(context);
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(context);
        mInput.setId(ID_INPUT);
        mInput.setHint("Message");
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(ID_SEND);
        send.setText("Send");
        send.setOnClickListener(v -> sendText(v.getContext().getApplicationContext()));
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RongIMClient.addObserver(mRefresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.removeObserver(mRefresh);
        mListView = null;
        mInput = null;
    }

    private void sendText(final Context appContext) {
        String text = mInput.getText().toString().trim();
        // Only plain text can be sent here; there is no voice, image or plugin input as in the
        // kit's fragment.
        if (text.isEmpty() || mType == null || mTargetId == null) {
            return;
        }
        Message message = Message.obtain(mTargetId, mType, TextMessage.obtain(text));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (mInput != null) {
                    mInput.getText().clear();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(appContext, "Not sent: " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        if (mListView == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        List<UIMessage> items = new ArrayList<>();
        for (Message m : client.getHistory()) {
            if (m.getConversationType() == mType && client.getPeerId(m).equals(mTargetId)) {
                items.add(new UIMessage(m));
            }
        }
        mAdapter.setItems(items);
        if (!items.isEmpty()) {
            mListView.setSelection(items.size() - 1);
        }
    }
}
