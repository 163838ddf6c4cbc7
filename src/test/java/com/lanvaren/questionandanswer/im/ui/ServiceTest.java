/*
 * Plays the buyer and the expert on one device by switching users with turn. turn closes the
 * previous chat screen, logs out of the chat client, loads the next user from the server into
 * MyApplication.CurrentUser and opens ChatActivity on the peer. Only after that does it log into
 * chat, so messages sent meanwhile arrive on an open screen. The tests read the service state back
 * from the server through status, and answer dialogs that they match by content text and by owning
 * activity. They cover applying, refusing and applying again, the countdown warning, ending after
 * five minutes, and cancelling.
 */
package com.lanvaren.questionandanswer.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.APPService;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The paid service negotiated in the chat between its buyer (who applies) and the expert: the
 * application, its answer, the countdown with its warning, ending and cancelling. The two phones
 * take turns on this device: each comes online with its chat open and hears what the other sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private APPService api;
    private UserInfoBean buyer;
    private UserInfoBean expert;
    private ChatBean.DataBean.ServiceInfoBean service;
    private ActivityController<ChatActivity> screen;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
        buyer = TestServer.member("小李");
        expert = TestServer.member("老王");
        service = TestServer.bought(buyer, expert);
    }

    /** The user's phone: the chat with the peer open, then online, so what the peer sent arrives. */
    private AppDriver turn(UserInfoBean me, UserInfoBean peer) throws Exception {
        if (screen != null) {
            // The previous user's screen is taken through pause, stop and destroy before the user
            // changes.
            screen.pause().stop().destroy();
        }
        DemoHelper.getInstance().logout(false, null);
        // The new user is put in place before the chat screen is built and set up.
        MyApplication.CurrentUser = TestServer.call(api.getUserInfoById(me.ui_user_id, me.ui_token, "")).data;
        screen = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class)
                .putExtra("userId", peer.ui_user_id)).setup();
        AppDriver app = new AppDriver();
        app.current = screen.get();
        app.settle();
        // Settling again after the login lets the screen handle what arrives for the new user.
        MyApplication.loginIM(me.ui_user_id);
        return app.settle();
    }

    private String status() throws Exception {
        // Reads the service status for the pair; the tests expect "0" before the start or after a
        // refusal or cancel, "1" while running and "2" once ended.
        return TestServer.call(api.getUserDetailByDoubleIds(buyer.ui_user_id, buyer.ui_token, expert.ui_user_id)).data.serviceInfo.status;
    }

    private static String text(AppDriver app, int id) {
        return app.<TextView>view(id).getText().toString();
    }

    /** Taps the button of the dialog over the current screen, after checking what it says. */
    private static void answer(AppDriver app, String says, int button) {
        Dialog shown = null;
        // Dialogs from earlier turns stay in the shown list, so a dialog counts only if it is
        // still showing, has a content_tv and belongs to the current activity; the last match
        // wins. If none matches, shown stays null and the check below throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = dialog.findViewById(R.id.content_tv);
            if (dialog.isShowing() && content != null && content.getContext() == app.current) {
                shown = dialog;
            }
        }
        assertEquals(says, ((TextView) shown.findViewById(R.id.content_tv)).getText().toString());
        shown.findViewById(button).performClick();
        app.settle();
    }

    private static void wait(AppDriver app, Duration time) {
        // Advances the main looper's clock and runs whatever is due within that time, such as the
        // countdown's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        app.settle();
    }

    private void started() throws Exception {
        TestServer.call(api.startTopic(buyer.ui_user_id, buyer.ui_token, service.udId, service.dotId));
    }

    @Test
    public void theBuyerAppliesTheExpertAcceptsAndTheServiceStarts() throws Exception {
        AppDriver app = turn(buyer, expert);
        assertEquals("发起申请", text(app, R.id.ease_one_bt));
        app.click(R.id.ease_one_bt);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        // After applying, the second button counts down the seconds until the buyer may apply
        // again.
        assertTrue(text(app, R.id.ease_two_bt).endsWith("s后重新申请"));
        assertTrue(app.shows("小李发起了服务申请"));

        app = turn(expert, buyer);
        assertTrue(app.shows("小李发起了服务申请"));
        answer(app, "对方发起了服务申请,是否同意", R.id.confirm_bt);

        app = turn(buyer, expert);
        assertEquals("1", status());
        assertTrue(text(app, R.id.ease_one_bt).startsWith("取消服务"));
        assertTrue(text(app, R.id.ease_countdown).startsWith("当前服务剩余时间："));
    }

    @Test
    public void aRefusedApplicationIsMadeAgain() throws Exception {
        turn(buyer, expert).click(R.id.ease_one_bt);
        // Cancelling on the expert's dialog refuses the application.
        answer(turn(expert, buyer), "对方发起了服务申请,是否同意", R.id.cancel_bt);
        AppDriver app = turn(buyer, expert);
        assertEquals("0", status());
        // Back on the buyer's phone, the refusal dialog is shown; confirming it sends a new
        // application, as the toast shows.
        answer(app, "当前申请已被拒绝", R.id.confirm_bt);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        answer(turn(expert, buyer), "对方发起了服务申请,是否同意", R.id.confirm_bt);
    }

    @Test
    public void theCountdownRingsFiveMinutesBeforeTheEnd() throws Exception {
        started();
        // Registers the ring resource with the shadow media player as 60000 ms long, so the chat
        // can play it under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.ring_chat),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppDriver app = turn(buyer, expert);
        // The time left reads "mm:ss". For example, "29:40" gives 29*60+40-300 = 1480 s of
        // waiting, which reaches 5:00 left.
        String[] left = text(app, R.id.ease_countdown).replace("当前服务剩余时间：", "").split(":");
        wait(app, Duration.ofSeconds(Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]) - 300));
        // Ticks can land slightly off, so up to ten more single seconds are waited until the
        // display reads 04:55.
        for (int i = 0; i < 10 && !text(app, R.id.ease_countdown).endsWith("04:55"); i++) {
            wait(app, Duration.ofSeconds(1));
        }
        assertEquals("当前服务剩余时间：04:55", text(app, R.id.ease_countdown));
        assertEquals(Color.parseColor("#FF4556"), app.<TextView>view(R.id.ease_countdown).getCurrentTextColor());
        // The screen's first fragment is taken to be the ChatFragment that owns the player.
        ChatFragment chat = (ChatFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(chat.mMediaPlayer.isPlaying());
        // Ten seconds later the ring has stopped, well before its registered 60 s.
        wait(app, Duration.ofSeconds(10));
        assertFalse(chat.mMediaPlayer.isPlaying());
    }

    @Test
    public void theBuyerEndsTheServiceAfterTheCancelWindowAndTheExpertIsTold() throws Exception {
        started();
        AppDriver app = turn(buyer, expert);
        // After five minutes the first button reads as ending the service instead of cancelling
        // it.
        wait(app, Duration.ofMinutes(5));
        assertEquals("结束服务", text(app, R.id.ease_one_bt));
        app.click(R.id.ease_one_bt);
        answer(app, "确认要结束服务?", R.id.confirm_bt);
        assertEquals("2", status());
        assertTrue(app.shows("小李终止了服务"));

        app = turn(expert, buyer);
        // The expert sees the settlement notice, and neither the button nor the countdown is
        // shown.
        assertTrue(app.shows("待需求方评价后,答谢金自动进入解决方账户"));
        assertFalse(app.view(R.id.ease_one_bt).isShown());
        assertFalse(app.view(R.id.ease_countdown).isShown());
    }

    @Test
    public void theBuyerCancelsTheServiceWithinTheDailyCount() throws Exception {
        started();
        AppDriver app = turn(buyer, expert);
        app.click(R.id.ease_one_bt);
        // The confirm dialog states how many cancels are left today, here 3.
        answer(app, "您确定取消当前服务?\n当日剩余3次", R.id.confirm_bt);
        assertEquals("服务已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", status());
        assertEquals("发起申请", text(app, R.id.ease_one_bt));

        app = turn(expert, buyer);
        assertTrue(app.shows("小李取消了服务"));
        assertFalse(app.view(R.id.ease_bottom_ll).isShown());
    }
}
