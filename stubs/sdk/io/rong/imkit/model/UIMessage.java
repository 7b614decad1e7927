// Stand-in for the RongCloud IM SDK: a kept message as one row of the conversation screen.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    /** The user info the message carries, else the sender's cached or provided info. */
    public UserInfo getUserInfo() {
        UserInfo info = message.getContent().getUserInfo();
        return info != null ? info : RongIM.getInstance().getUserInfo(message.getSenderUserId());
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }
}
