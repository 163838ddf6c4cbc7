/*
 * Stand-in for the Easemob IM SDK's EMCustomMessageBody: the event of a custom message (this app
 * sends its service notices as custom messages).
 */
package com.hyphenate.chat;

public class EMCustomMessageBody extends EMMessageBody {
    private final String event;

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }
}
