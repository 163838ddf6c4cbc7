/*
 * Checks two dialogs MainActivity shows when a signed-in user arrives, using Robolectric against
 * the test server. The announcement dialog's look button opens the notice in full, after which the
 * server reports it read. A launch through WelcomeActivity with a "data" extra naming a friend's
 * registration raises a notice whose cancel button leads to the invitation record. dialogWith
 * finds the dialog to act on by the view it contains.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.ui.found.activity.MessageDetailActivity;
import com.lanvaren.questionandanswer.ui.main.activity.WelcomeActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.InvitationHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the main screen shows on arrival: the platform announcement, and the notice of a push
 * that a user registered with one's invitation code.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoticesTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void theUnreadAnnouncementOpensInFullAndIsReadAfterwards() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        AppDriver app = AppDriver.signedIn(me);
        // The announcement dialog is identified by its look_bt button, and that button opens
        // MessageDetailActivity.
        dialogWith(R.id.look_bt).findViewById(R.id.look_bt).performClick();
        app.settle().on(MessageDetailActivity.class);

        assertTrue(app.shows("平台公告"));
        assertTrue(app.shows("平台已上线新人优惠券，注册即可领取，欢迎体验。"));
        assertTrue(TestServer.call(APPApi.getHttpService().getNoticeInfo(me.ui_user_id, me.ui_token)).data.isRead);
    }

    @Test
    public void theInviteRegisteredPushLeadsToTheInvitationRecord() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        // The friend registers by logging in with a fresh phone number and this user's invite
        // code, so the server links the friend to this user.
        UserBean.DataBean.UserInfoBean friend = TestServer.login(TestServer.newPhone(), me.ui_inviteCode).data.userInfo;
        SystemParams.getInstance().setBoolean("isFirst", false);
        // The launch passes a JSON payload under "data", in the same shape as a push notification.
        // Its "registered" text is what the notice dialog is expected to show.
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("data", "{\"registered\":\"" + friend.ui_nickName + "通过您的邀请码注册成功\"}"));

        Dialog notice = dialogWith(R.id.cancel_bt);
        assertEquals(friend.ui_nickName + "通过您的邀请码注册成功",
                ((android.widget.TextView) notice.findViewById(R.id.content_tv)).getText().toString());
        // The notice's cancel button leads to InvitationHistoryActivity, where the friend's
        // nickname must be listed.
        notice.findViewById(R.id.cancel_bt).performClick();
        app.settle().on(InvitationHistoryActivity.class);
        assertTrue(app.shows(friend.ui_nickName));
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier can remain in Robolectric's list after being dismissed, so
            // only one still showing counts. The first match is returned, and the method throws if
            // none is found.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new IllegalStateException("no such dialog");
    }
}
