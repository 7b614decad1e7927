// Stand-in for the RongCloud IM SDK: the IM kit front, holding user info and opening the app's conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> mUserCache = new HashMap<>();
    private UserInfoProvider mUserInfoProvider;
    private boolean mCacheProvidedInfo;
    private boolean mMessageAttachedUserInfo;
    private PrivateConversationProvider mConversationTemplate = new PrivateConversationProvider();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.mUserInfoProvider = provider;
        INSTANCE.mCacheProvidedInfo = isCacheUserInfo;
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.notifyChanged();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    /** The cached info of a user, else what the app's provider gives (cached if the app asked for it). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userId == null ? null : mUserCache.get(userId);
        if (info == null && userId != null && mUserInfoProvider != null) {
            info = mUserInfoProvider.getUserInfo(userId);
            if (info != null && mCacheProvidedInfo) {
                mUserCache.put(userId, info);
            }
        }
        return info;
    }

    /** When on, a message sent without user info carries the sender's. */
    public void setMessageAttachedUserInfo(boolean state) {
        mMessageAttachedUserInfo = state;
    }

    public boolean isMessageAttachedUserInfo() {
        return mMessageAttachedUserInfo;
    }

    // This stand-in's screens draw no new-message or unread badges, so these two change nothing.
    public void enableNewComingMessageIcon(boolean state) {
    }

    public void enableUnreadMessageIcon(boolean state) {
    }

    /** The app's own provider draws the rows of the conversation list in place of the kit's. */
    public void registerConversationTemplate(PrivateConversationProvider provider) {
        mConversationTemplate = provider;
    }

    public PrivateConversationProvider getConversationTemplate() {
        return mConversationTemplate;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the app's screen declared for rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            RLog.e("RongIM", "startConversation: no context or target id");
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
