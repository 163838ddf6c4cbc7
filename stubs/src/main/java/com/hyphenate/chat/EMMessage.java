/*
 * Stand-in for the Easemob IM SDK's EMMessage: one message of a conversation, with its body, its
 * sender and receiver (a user or a group id), times, state and attributes. The sender's copy and
 * each receiver's copy share the message id.
 */
package com.hyphenate.chat;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds one chat message entirely in memory, with no local database or server behind it. Ids come
 * from one counter seeded with the start time in milliseconds times 1000, so they keep rising
 * within a process. The receiver's copy made by copyForReceiver shares the sender's body object
 * and takes a snapshot of the attributes, copied under the same lock that the setters and getters
 * take.
 */
public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, FILE, CMD, CUSTOM}

    public enum Direct {SEND, RECEIVE}

    public enum Status {CREATE, SUCCESS, FAIL}

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private String msgId;
    private String from;
    private String to;
    private Direct direct;
    private Status status = Status.CREATE;
    private long msgTime;
    private long localTime;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.msgId = newId();
        message.from = EMClient.getInstance().getCurrentUser();
        message.direct = Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.localTime = message.msgTime;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, String to) {
        return create(Type.IMAGE, new EMFileMessageBody(imageUri), to);
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String to) {
        return create(Type.FILE, new EMFileMessageBody(fileUri), to);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int length, String to) {
        return create(Type.VIDEO, new EMVideoMessageBody(videoUri, thumbPath, length), to);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    /** The receiver's copy: same id, body, times and attributes, direction RECEIVE, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.msgTime = msgTime;
        copy.localTime = System.currentTimeMillis();
        copy.unread = true;
        copy.body = body;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, boolean value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    /** The string attribute under key, or defaultValue when there is none or it is not a string. */
    public String getStringAttribute(String key, String defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(key);
        }
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The boolean attribute under key, or defaultValue when there is none or it is not a boolean. */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(key);
        }
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
