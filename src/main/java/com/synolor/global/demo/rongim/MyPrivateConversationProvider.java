/*
 * Shows private conversations in the RongIM list with the exhibitor name saved in the local
 * database as the title, where one exists. The title is set on the conversation data before the
 * superclass binds the row, so the row shows the local name.
 */
package com.synolor.global.demo.rongim;

import android.text.TextUtils;
import android.view.View;

import com.synolor.global.manager.DatabaseManager;
import com.synolor.global.room.ChatUser;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    //用本地保存的展商名称作为会话列表标题
    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (data != null) {
            String userld = data.getConversationTargetId();
            if (!TextUtils.isEmpty(userld)) {
                // A database lookup by target id on each row bind; with no match the title RongIM
                // supplied is kept.
                ChatUser user = DatabaseManager.getInstance().getUserDao().findByUserId(userld);
                if (user!=null) {
                    data.setUIConversationTitle(user.getExhibitorName());
                }
            }
        }


        super.bindView(v, position, data);
    }

}
