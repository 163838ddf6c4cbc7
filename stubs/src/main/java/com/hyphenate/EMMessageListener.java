/*
 * Stand-in for the Easemob IM SDK's EMMessageListener: messages arriving for the logged-in user.
 * Command messages come through onCmdMessageReceived, all others through onMessageReceived; a
 * message its sender recalls comes through onMessageRecalled. Read and delivery receipts and
 * message changes are not sent by the in-memory IM.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
