package com.synolor.global.ui.activity.phone;

import android.net.Uri;
import android.text.TextUtils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.manager.DatabaseManager;
import com.synolor.global.manager.RongImManager;
import com.synolor.global.room.ChatUser;
import com.synolor.global.room.UserDao;
import com.synolor.global.ui.fragment.exhibition.CustomConversationFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Phone chat with an exhibitor's service desk. Opened with mtargetId plus exhibitorName/exhibitorLogo
 * (or exhibitName/conversationType), or from the conversation list with a
 * rong://<package>/conversation/<type>?targetId=.. uri as intent data.
 */
public class ConversationActivity extends BaseActivity {
    // For an exhibitor without a logo: the service avatar the message list shows for unknown senders.
    private static final String SERVICE_PORTRAIT = "http://assets.example:18000/asserts/img/server.png";

    private String mTargetId;
    private String exhibitorName;
    private String exhibitorLogo;
    private Conversation.ConversationType mConversationType;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void init() {
        initValue();
        //连接融云
        RongImManager.getInstance().connectRongIM();
        saveChatUser();
        setTitle(exhibitorName);
        initConversationFragment();
    }

    private void initValue() {
        mTargetId = getIntent().getStringExtra("mtargetId");
        exhibitorName = getIntent().getStringExtra("exhibitorName");
        if (exhibitorName == null) {
            exhibitorName = getIntent().getStringExtra("exhibitName");
        }
        exhibitorLogo = getIntent().getStringExtra("exhibitorLogo");
        String type = getIntent().getStringExtra("conversationType");
        mConversationType = type != null ? Conversation.ConversationType.valueOf(type) : Conversation.ConversationType.PRIVATE;

        Uri data = getIntent().getData();
        // Opened from the conversation list: the partner comes from the uri and its stored row.
        if (mTargetId == null && data != null) {
            mTargetId = data.getQueryParameter("targetId");
            ChatUser chatUser = DatabaseManager.getInstance().getUserDao().findByUserId(mTargetId);
            exhibitorName = chatUser != null ? chatUser.getExhibitorName() : data.getQueryParameter("title");
        }
    }

    /**
     * Keeps the exhibitor as a ChatUser row (read by the message list, the conversation list and
     * MyPrivateConversationProvider) and in the IM user cache.
     */
    private void saveChatUser() {
        if (TextUtils.isEmpty(mTargetId) || getIntent().getData() != null) {
            return;
        }
        UserDao userDao = DatabaseManager.getInstance().getUserDao();
        ChatUser chatUser = userDao.findByUserId(mTargetId);
        boolean isNew = chatUser == null;
        if (isNew) {
            chatUser = new ChatUser();
            chatUser.setUid(mTargetId);
        }
        chatUser.setUserName(exhibitorName);
        chatUser.setExhibitorName(exhibitorName);
        // The readers parse the portrait without a null check, so it is never left empty.
        if (!TextUtils.isEmpty(exhibitorLogo)) {
            chatUser.setPortraitUri(exhibitorLogo);
        } else if (chatUser.getPortraitUri() == null) {
            chatUser.setPortraitUri(SERVICE_PORTRAIT);
        }
        if (isNew) {
            userDao.insert(chatUser);
        } else {
            userDao.update(chatUser);
        }

        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId, exhibitorName, Uri.parse(chatUser.getPortraitUri())));
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    private void initConversationFragment() {
        CustomConversationFragment fragment = (CustomConversationFragment) getSupportFragmentManager().findFragmentById(R.id.fl_conversation);
        if (fragment == null) {
            fragment = new CustomConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation, fragment).commit();
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId)
                    .build();
        }
        fragment.setUri(uri);//设置 ConversationFragment 的显示属性
    }
}
