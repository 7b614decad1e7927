/*
 * Makes the IM kit's conversation screen use CustomMessageListAdapter: onResolveAdapter supplies
 * it, and getMessageAdapter casts the inherited adapter back to that type, which holds while
 * onResolveAdapter created it.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.content.Context;

import com.synolor.global.adapter.CustomMessageListAdapter;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * 自定义会话页面
 */
public class CustomConversationFragment extends ConversationFragment {
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new CustomMessageListAdapter(context);
    }

    @Override
    public MessageListAdapter getMessageAdapter() {
        return (CustomMessageListAdapter) super.getMessageAdapter();
    }
}
