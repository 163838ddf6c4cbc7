/*
 * Stand-in for the Easemob UI kit's EaseAtMessageHelper (the kit copy is not served): the groups in
 * which a message mentions the logged-in user as "@name" and that the user has not opened since.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    private final Set<String> atMeGroups = Collections.synchronizedSet(new HashSet<>());

    public static EaseAtMessageHelper get() {
        return instance;
    }

    /** Notes the groups of received text messages that mention the logged-in user. */
    public void parseMessages(List<EMMessage> messages) {
        String user = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.TXT && EMClient.getInstance().groupManager().getGroup(message.getTo()) != null
                    && ((EMTextMessageBody) message.getBody()).getMessage().contains("@" + user)) {
                atMeGroups.add(message.getTo());
            }
        }
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
