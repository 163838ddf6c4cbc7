/*
 * Stand-in for the Easemob IM cloud (a server that cannot be had): every user's conversations, the
 * groups, and the messages and recalls not yet told to their receiver's listeners, in memory for
 * the whole process. Users who log in one after the other in one process so talk to each other.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EMCloud {
    /** A message for a receiver's listeners: arrived, or recalled by its sender. */
    static final class Event {
        final EMMessage message;
        final boolean recalled;

        Event(EMMessage message, boolean recalled) {
            this.message = message;
            this.recalled = recalled;
        }
    }

    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, List<Event>> pending = new HashMap<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();

    private EMCloud() {
    }

    static synchronized Map<String, EMConversation> conversationsOf(String user) {
        return conversations.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    static synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        return conversationsOf(user).computeIfAbsent(id, i -> new EMConversation(i, type));
    }

    static synchronized EMGroup group(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    static synchronized List<EMGroup> groupsOf(String user) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    static synchronized void addGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    /** Who gets a message sent by from to to: the other group members, or the peer. */
    private static List<String> receivers(String from, String to) {
        List<String> receivers = new ArrayList<>();
        EMGroup group = groups.get(to);
        if (group != null) {
            receivers.addAll(group.getMembers());
        } else {
            receivers.add(to);
        }
        receivers.remove(from);
        return receivers;
    }

    /**
     * Keeps a sent message in the sender's conversation and a copy in each receiver's (command
     * messages in none), and queues the copies for the receivers' listeners. False when the
     * sender is not a member of the group it sends to.
     */
    static synchronized boolean send(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        EMGroup group = groups.get(to);
        if (group != null && !group.getMembers().contains(from)) {
            return false;
        }
        EMConversation.EMConversationType type = group != null
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        message.setStatus(EMMessage.Status.SUCCESS);
        boolean kept = message.getType() != EMMessage.Type.CMD;
        if (kept) {
            conversation(from, to, type).insert(message);
        }
        for (String receiver : receivers(from, to)) {
            EMMessage copy = message.copyForReceiver();
            if (kept) {
                conversation(receiver, group != null ? to : from, type).insert(copy);
            }
            pending.computeIfAbsent(receiver, r -> new ArrayList<>()).add(new Event(copy, false));
        }
        return true;
    }

    /** Keeps a message in user's conversation only: with its receiver, or the group it went to. */
    static synchronized void save(String user, EMMessage message) {
        String id = message.direct() == EMMessage.Direct.SEND || groups.containsKey(message.getTo())
                ? message.getTo() : message.getFrom();
        conversation(user, id, groups.containsKey(id)
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat).insert(message);
    }

    /** Takes a message user sent out of the sender's and the receivers' conversations. */
    static synchronized void recall(String user, EMMessage message) {
        String to = message.getTo();
        boolean group = groups.containsKey(to);
        EMConversation own = conversationsOf(user).get(to);
        if (own != null) {
            own.removeMessage(message.getMsgId());
        }
        for (String receiver : receivers(user, to)) {
            EMConversation conversation = conversationsOf(receiver).get(group ? to : user);
            EMMessage copy = conversation == null ? null : conversation.getMessage(message.getMsgId());
            if (copy != null) {
                conversation.removeMessage(message.getMsgId());
                pending.computeIfAbsent(receiver, r -> new ArrayList<>()).add(new Event(copy, true));
            }
        }
    }

    /** The events queued for user since the last call, oldest first. */
    static synchronized List<Event> takePending(String user) {
        List<Event> events = pending.remove(user);
        return events == null ? new ArrayList<>() : events;
    }
}
