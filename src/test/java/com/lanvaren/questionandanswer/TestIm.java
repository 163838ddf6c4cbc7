package com.lanvaren.questionandanswer;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/** Another user's side of the IM, as their own phone would do it. */
public final class TestIm {
    private static final EMCallBack DONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            throw new IllegalStateException(error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /**
     * The user logs in to the IM, sends the text to the peer and logs out; whoever this device had
     * logged in steps aside meanwhile.
     */
    public static void say(String from, String to, String text) {
        String device = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().logout(false, DONE);
        EMClient.getInstance().login(from, from, DONE);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        EMClient.getInstance().logout(false, DONE);
        if (device != null) {
            EMClient.getInstance().login(device, device, DONE);
        }
    }
}
