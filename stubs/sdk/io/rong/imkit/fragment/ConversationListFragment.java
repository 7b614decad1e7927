// Stand-in for the RongCloud IM SDK: the conversation list, one row per conversation of the connected user with its latest message.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationListFragment extends Fragment {
    public static final int ID_CONVERSATION_LIST = 0x0f0a0004;

    // Without a uri every type but chat rooms is listed.
    private final Set<Conversation.ConversationType> mTypes =
            EnumSet.complementOf(EnumSet.of(Conversation.ConversationType.CHATROOM));
    private ConversationListAdapter mAdapter;
    private ListView mListView;
    private final Runnable mRefresh = this::refresh;

    /** Lists the types named as query parameters of rong://<package>/conversationlist?<type>=<aggregate>. */
    public void setUri(Uri uri) {
        mTypes.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                mTypes.add(type);
            }
        }
        refresh();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mListView = new ListView(context);
        mListView.setId(ID_CONVERSATION_LIST);
        mAdapter = onResolveAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation item = mAdapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        });
        RongIMClient.addObserver(mRefresh);
        refresh();
        return mListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.removeObserver(mRefresh);
        mListView = null;
    }

    private void refresh() {
        if (mListView == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        // History is oldest first, so the last message put under a key is the latest; a re-put
        // moves the conversation to the end, and the list shows the newest first.
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message m : client.getHistory()) {
            if (mTypes.contains(m.getConversationType())) {
                String key = m.getConversationType().getName() + "/" + client.getPeerId(m);
                latest.remove(key);
                latest.put(key, m);
            }
        }
        List<UIConversation> items = new ArrayList<>();
        for (Message m : latest.values()) {
            String peer = client.getPeerId(m);
            UserInfo info = RongIM.getInstance().getUserInfo(peer);
            items.add(0, new UIConversation(peer, m.getConversationType(),
                    info == null ? peer : info.getName(), info == null ? null : info.getPortraitUri(),
                    TextUtils.join(" ", m.getContent().getSearchableWord()), m.getSentTime()));
        }
        mAdapter.setItems(items);
    }
}
