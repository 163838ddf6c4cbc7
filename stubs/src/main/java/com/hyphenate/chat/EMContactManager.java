/*
 * Stand-in for the Easemob IM SDK's EMContactManager: holds the contact listener. The in-memory IM
 * keeps no contact lists (the app keeps its contacts on its own server), so no contact event
 * arrives.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {
    private EMContactListener contactListener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }
}
