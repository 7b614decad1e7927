/*
 * Extends the chat library's conversation list adapter so that each conversation shows the
 * portrait stored in the app's local user table for its target id. bindView rewrites the
 * conversation's icon URL and only then delegates, so the superclass draws the local portrait.
 * Conversations with an empty target id, or with no stored user, keep the icon they arrived with.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.global.manager.DatabaseManager;
import com.synolor.global.room.ChatUser;
import com.synolor.global.room.UserDao;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class CustomConversationListAdapter extends ConversationListAdapter {

    private UserDao mUserDao;

    public CustomConversationListAdapter(Context context) {
        super(context);

        // The DAO is fetched once and reused for every row bind.
        mUserDao = DatabaseManager.getInstance().getUserDao();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        String targetId = data.getConversationTargetId();
        if (!TextUtils.isEmpty(targetId)) {
            ChatUser chatUser = mUserDao.findByUserId(targetId);
            if (chatUser != null) {
                // Overwrites the icon on the shared UIConversation object itself, so the change
                // stays with it after this bind.
                data.setIconUrl(Uri.parse(chatUser.getPortraitUri()));
            }
        }

        // Must run after the icon change, because the superclass draws the icon from data.
        super.bindView(v, position, data);
    }
}
