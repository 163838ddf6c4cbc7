/*
 * Checks what reaches a signed-in user from outside the current screen, under Robolectric with the
 * test server and TestIm. One test sends messages before and after sign-in and reads the chat
 * tab's unread badge and the vibration pattern. The other signs in, then launches WelcomeActivity
 * with push payloads, as a tapped notification would. It expects an accId payload to open that
 * chat and a registered payload to raise the invitation notice.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.TestIm;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.activity.WelcomeActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.InvitationHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What reaches a signed-in user from outside the screen in use: new messages (a vibration and the
 * unread badge) and push notifications, which open the app's launcher with their payload.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAlertsTest {
    /**
     * The application context builds the push intents and supplies the vibrator whose shadow is
     * checked.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private UserInfoBean me;
    private UserInfoBean peer;

    @Before
    public void start() throws Exception {
        TestServer.start();
        // Two members are created for every test: me receives and peer sends.
        me = TestServer.member("小李");
        peer = TestServer.member("老王");
    }

    /** The user taps a push notification: the launcher opens with the notification's payload. */
    private AppDriver push(String payload) {
        // A new AppDriver starts WelcomeActivity without signing in, so each test signs in first
        // and this launch relies on that session.
        return new AppDriver().start(new Intent(context, WelcomeActivity.class).putExtra("data", payload));
    }

    @Test
    public void aNewMessageVibratesAndCountsOnTheBadge() {
        // Sent before sign-in, this message is already unread when the chat tab opens, so the
        // badge starts at 1.
        TestIm.say(peer.ui_user_id, me.ui_user_id, "在吗");
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        assertEquals("1", app.<TextView>view(R.id.count_tv).getText().toString());

        TestIm.say(peer.ui_user_id, me.ui_user_id, "回个话");
        app.settle();
        assertEquals("2", app.<TextView>view(R.id.count_tv).getText().toString());
        // The pattern is the standard Android alternation starting with a wait: 0 ms wait, 180 ms
        // on, 80 ms off, 120 ms on.
        assertArrayEquals(new long[]{0, 180, 80, 120}, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void aPushOpensTheChatItNamesOrTheInvitationNotice() {
        AppDriver.signedIn(me);
        // The accId names the chat partner, and ChatActivity must receive that id as its userId
        // extra.
        AppDriver app = push("{\"accId\":\"" + peer.ui_user_id + "\",\"content\":\"老王：在吗\"}");
        app.on(ChatActivity.class);
        assertEquals(peer.ui_user_id, app.current.getIntent().getStringExtra("userId"));

        app = push("{\"registered\":\"小张通过您的邀请注册了\"}");
        app.on(MainActivity.class);
        Dialog notice = null;
        // Every shown dialog is checked, and the last one whose content_tv holds the notice text
        // is kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content_tv);
            if (content != null && content.getText().toString().equals("小张通过您的邀请注册了")) {
                notice = dialog;
            }
        }
        notice.findViewById(R.id.cancel_bt).performClick();
        // Tapping the notice's cancel button must open the invitation record.
        app.settle().on(InvitationHistoryActivity.class);
    }
}
