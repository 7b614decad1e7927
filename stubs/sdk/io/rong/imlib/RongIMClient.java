// Stand-in for the RongCloud IM SDK: the IM client, connecting with app-server tokens and keeping private and chat-room messages in the process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    /** The app's server issues a token as this prefix followed by the user id. */
    private static final String TOKEN_PREFIX = "imtoken:";

    private static final RongIMClient INSTANCE = new RongIMClient();
    // The "server" side, shared by everyone in the process: every message sent, and per user
    // the receive listener and the chat rooms joined.
    private static final List<Message> STORE = new ArrayList<>();
    private static final Map<String, OnReceiveMessageListener> LISTENERS = new HashMap<>();
    private static final Map<String, Set<String>> ROOMS = new HashMap<>();
    private static final List<Runnable> OBSERVERS = new ArrayList<>();
    private static ConnectionStatusListener sStatusListener;
    private static String sCurrentUserId;
    private static int sNextId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void connect(final String token, final ConnectCallback callback) {
        post(() -> {
            String userId = token != null && token.startsWith(TOKEN_PREFIX)
                    ? token.substring(TOKEN_PREFIX.length()) : "";
            if (TextUtils.isEmpty(userId)) {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
                return;
            }
            sCurrentUserId = userId;
            if (callback != null) {
                callback.onSuccess(userId);
            }
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            notifyChanged();
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (sStatusListener != null) {
            sStatusListener.onChanged(status);
        }
    }

    /** Receives the messages sent to the user connected now (chat rooms: the rooms that user joined). */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (sCurrentUserId != null) {
            LISTENERS.put(sCurrentUserId, listener);
        }
    }

    public String getCurrentUserId() {
        return sCurrentUserId;
    }

    public void disconnect() {
        post(() -> {
            if (sCurrentUserId == null) {
                return;
            }
            LISTENERS.remove(sCurrentUserId);
            ROOMS.remove(sCurrentUserId);
            sCurrentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            notifyChanged();
        });
    }

    public void logout() {
        disconnect();
    }

    /** Joins a room; the last defMessageCount messages already in it are delivered at once. */
    public void joinChatRoom(final String chatRoomId, final int defMessageCount, final OperationCallback callback) {
        post(() -> {
            final String userId = sCurrentUserId;
            if (userId == null || TextUtils.isEmpty(chatRoomId)) {
                callback.onError(userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAM_ERROR);
                return;
            }
            Set<String> rooms = ROOMS.get(userId);
            if (rooms == null) {
                rooms = new HashSet<>();
                ROOMS.put(userId, rooms);
            }
            rooms.add(chatRoomId);
            callback.onSuccess();
            List<Message> recent = new ArrayList<>();
            for (Message m : STORE) {
                if (m.getConversationType() == Conversation.ConversationType.CHATROOM
                        && chatRoomId.equals(m.getTargetId()) && !userId.equals(m.getSenderUserId())) {
                    recent.add(m);
                }
            }
            recent = recent.subList(Math.max(0, recent.size() - Math.max(0, defMessageCount)), recent.size());
            OnReceiveMessageListener listener = LISTENERS.get(userId);
            for (int i = 0; listener != null && i < recent.size(); i++) {
                listener.onReceived(recent.get(i), recent.size() - 1 - i);
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        post(() -> {
            Set<String> rooms = sCurrentUserId == null ? null : ROOMS.get(sCurrentUserId);
            if (rooms != null) {
                rooms.remove(chatRoomId);
            }
            callback.onSuccess();
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        post(() -> {
            callback.onAttached(message);
            ErrorCode error = send(message);
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        post(() -> {
            ErrorCode error = send(message);
            if (error == null) {
                callback.onSuccess(message.getMessageId());
            } else {
                callback.onError(message.getMessageId(), error);
            }
        });
    }

    // Stores the message as sent by the connected user and hands it to each recipient's listener.
    private static ErrorCode send(Message message) {
        String sender = sCurrentUserId;
        if (sender == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        if (TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null
                || message.getContent() == null) {
            return ErrorCode.PARAM_ERROR;
        }
        boolean chatRoom = message.getConversationType() == Conversation.ConversationType.CHATROOM;
        if (chatRoom && !joined(sender, message.getTargetId())) {
            return ErrorCode.NOT_IN_CHATROOM;
        }
        if (message.getContent().getUserInfo() == null && RongIM.getInstance().isMessageAttachedUserInfo()) {
            UserInfo info = RongIM.getInstance().getUserInfo(sender);
            message.getContent().setUserInfo(info);
        }
        long now = System.currentTimeMillis();
        message.setMessageId(sNextId++);
        message.setSenderUserId(sender);
        message.setSentTime(now);
        message.setReceivedTime(now);
        STORE.add(message);
        for (Map.Entry<String, OnReceiveMessageListener> entry : new HashMap<>(LISTENERS).entrySet()) {
            String user = entry.getKey();
            boolean recipient = chatRoom ? joined(user, message.getTargetId()) : user.equals(message.getTargetId());
            if (recipient && !user.equals(sender) && entry.getValue() != null) {
                entry.getValue().onReceived(message, 0);
            }
        }
        notifyChanged();
        return null;
    }

    private static boolean joined(String userId, String chatRoomId) {
        Set<String> rooms = ROOMS.get(userId);
        return rooms != null && rooms.contains(chatRoomId);
    }

    /** The messages the connected user can see: those sent by or to that user, oldest first. */
    public List<Message> getHistory() {
        List<Message> result = new ArrayList<>();
        for (Message m : STORE) {
            if (sCurrentUserId != null && (sCurrentUserId.equals(m.getSenderUserId())
                    || sCurrentUserId.equals(m.getTargetId()) || joined(sCurrentUserId, m.getTargetId()))) {
                result.add(m);
            }
        }
        return result;
    }

    /** The other side of a conversation for the connected user: the peer in private chats, else the target. */
    public String getPeerId(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                && message.getTargetId().equals(sCurrentUserId)) {
            return message.getSenderUserId();
        }
        return message.getTargetId();
    }

    /** Screens showing the store register here to redraw after a message, a connect or a user-info change. */
    public static void addObserver(Runnable observer) {
        OBSERVERS.add(observer);
    }

    public static void removeObserver(Runnable observer) {
        OBSERVERS.remove(observer);
    }

    public static void notifyChanged() {
        for (Runnable observer : new ArrayList<>(OBSERVERS)) {
            observer.run();
        }
    }

    public enum ErrorCode {
        RC_CONN_REDIRECTED,
        NOT_CONNECTED,
        NOT_IN_CHATROOM,
        PARAM_ERROR
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch are still to come */
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            CONN_USER_BLOCKED,
            TOKEN_INCORRECT
        }
    }
}
