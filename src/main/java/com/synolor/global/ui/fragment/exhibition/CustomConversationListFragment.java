/*
 * Makes the IM kit's conversation list use CustomConversationListAdapter by returning a new
 * instance from onResolveAdapter.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.content.Context;

import com.synolor.global.adapter.CustomConversationListAdapter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class CustomConversationListFragment extends ConversationListFragment {

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new CustomConversationListAdapter(context);
    }
}
