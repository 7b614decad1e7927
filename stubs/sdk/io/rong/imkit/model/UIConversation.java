// Stand-in for the RongCloud IM SDK: one conversation as a row of the conversation list.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private String title;
    private Uri iconUrl;
    private final String latestText;
    private final long latestTime;

    public UIConversation(String targetId, Conversation.ConversationType type, String title, Uri iconUrl,
                          String latestText, long latestTime) {
        this.targetId = targetId;
        this.conversationType = type;
        this.title = title;
        this.iconUrl = iconUrl;
        this.latestText = latestText;
        this.latestTime = latestTime;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLatestText() {
        return latestText;
    }

    public long getLatestTime() {
        return latestTime;
    }
}
