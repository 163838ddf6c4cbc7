/*
 * Stand-in for the Easemob UI kit's EaseDingMessageHelper (the kit copy is not served): the group
 * messages sent as "ding" messages, whose readers would be counted. The in-memory IM sends no read
 * receipts, so only the messages themselves are kept.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private final Set<String> dingMessageIds = Collections.synchronizedSet(new HashSet<>());

    public static EaseDingMessageHelper get() {
        return instance;
    }

    /** Notes a ding message just sent. */
    public void add(EMMessage message) {
        dingMessageIds.add(message.getMsgId());
    }

    /** Forgets a message, as when it is deleted or recalled. */
    public void delete(EMMessage message) {
        dingMessageIds.remove(message.getMsgId());
    }
}
