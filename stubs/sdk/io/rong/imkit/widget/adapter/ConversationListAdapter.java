// Stand-in for the RongCloud IM SDK: list adapter of the conversation list; subclasses may change each row's data before it is drawn.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

public class ConversationListAdapter extends ItemListAdapter<UIConversation> {
    private final PrivateConversationProvider mProvider = RongIM.getInstance().getConversationTemplate();

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return mProvider.newView(context, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        mProvider.bindView(v, position, data);
    }
}
