/*
 * Stand-in for the Easemob IM SDK's EMChatManager: the logged-in user's conversations, sending
 * through the in-memory IM cloud, and the message listeners, which hear of messages for the
 * logged-in user as they arrive, and of those that arrived meanwhile when the user logs in.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final int USER_NOT_LOGIN = 201;
    private static final int MESSAGE_INVALID = 500;

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private static String user() {
        return EMClient.getInstance().getCurrentUser();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends from the logged-in user to the message's receiver, a user or a group id. Status FAIL
     * when nobody is logged in, the message has no receiver or body, or the sender is not in the
     * group.
     */
    public void sendMessage(EMMessage message) {
        String user = user();
        if (user == null || message.getTo() == null || message.getBody() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(user);
        if (!EMCloud.send(message)) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        notifyListeners();
    }

    /** Keeps a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String user = user();
        if (user != null) {
            EMCloud.save(user, message);
        }
    }

    /** Takes a message the logged-in user sent back from every conversation that holds it. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        String user = user();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        if (message == null || message.direct() != EMMessage.Direct.SEND || !user.equals(message.getFrom())
                || message.status() != EMMessage.Status.SUCCESS) {
            throw new HyphenateException(MESSAGE_INVALID, "Only a message sent by the current user can be recalled");
        }
        EMCloud.recall(user, message);
        notifyListeners();
    }

    /** The logged-in user's conversation with a user or group id, or null when there is none. */
    public EMConversation getConversation(String id) {
        String user = user();
        return user == null ? null : EMCloud.conversationsOf(user).get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = user();
        if (user == null || !createIfNotExists) {
            return getConversation(id);
        }
        return EMCloud.conversation(user, id, type);
    }

    /** A copy of the logged-in user's conversations by id. */
    public Map<String, EMConversation> getAllConversations() {
        String user = user();
        if (user == null) {
            return new HashMap<>();
        }
        synchronized (EMCloud.class) {
            return new HashMap<>(EMCloud.conversationsOf(user));
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Removes the conversation, with its messages, from the logged-in user's list. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = user();
        if (user == null) {
            return false;
        }
        synchronized (EMCloud.class) {
            return EMCloud.conversationsOf(user).remove(id) != null;
        }
    }

    /** A message of the logged-in user's conversations by id, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Tells the listeners, one message at a time and in order, what arrived for the logged-in user. */
    void notifyListeners() {
        String user = user();
        if (user == null) {
            return;
        }
        for (EMCloud.Event event : EMCloud.takePending(user)) {
            List<EMMessage> messages = Collections.singletonList(event.message);
            for (EMMessageListener listener : listeners) {
                if (event.recalled) {
                    listener.onMessageRecalled(messages);
                } else if (event.message.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(messages);
                } else {
                    listener.onMessageReceived(messages);
                }
            }
        }
    }
}
