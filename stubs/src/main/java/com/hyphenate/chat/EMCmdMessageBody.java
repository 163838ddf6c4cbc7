/*
 * Stand-in for the Easemob IM SDK's EMCmdMessageBody: the action of a command message, which the
 * receiver's listeners act on and no conversation keeps.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
