package com.lanvaren.questionandanswer.im;

/**
 * The chat settings. The in-memory IM keeps every message, so nothing is fetched from the server
 * (no roaming); the peer is not told that the user is typing.
 */
public class DemoModel {
    private final boolean msgRoaming = false;
    private final boolean showMsgTyping = false;

    public boolean isMsgRoaming() {
        return msgRoaming;
    }

    public boolean isShowMsgTyping() {
        return showMsgTyping;
    }
}
