package com.lanvaren.questionandanswer.im.ui;

/**
 * A video call, as VoiceCallActivity with its extras. The camera is a device: the peer's picture
 * is a plain panel with its name.
 */
public class VideoCallActivity extends VoiceCallActivity {
    @Override
    protected boolean isVideoCall() {
        return true;
    }
}
