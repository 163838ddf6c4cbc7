/*
 * Starts calls from ChatActivity's "more" menu. In a 1:1 chat, a video call is refused with a
 * toast until the server has started the bought service. After that it rings on the caller's
 * screen and, once the session switches to the expert, on the callee's screen, where answering
 * puts both screens into the in-call state. The chat with id "0" opens the voice and video call
 * screens with nothing bought. In a group chat, the creator reaches ConferenceActivity, while a
 * member is refused and joins through the invite message instead.
 */
package com.lanvaren.questionandanswer.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.im.conference.ConferenceActivity;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Calls from the chat: a voice or video call once the service has started, answered on the peer's
 * phone; the customer service account without a service; a group's conference for its owner.
 * Camera and microphone are devices: the call screens show the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UserInfoBean buyer;
    private UserInfoBean expert;

    @Before
    public void start() throws Exception {
        TestServer.start();
        buyer = TestServer.member("小李");
        expert = TestServer.member("老王");
    }

    /**
     * Opens ChatActivity on a peer or group id; these tests pass chatType 1 for one-to-one chats
     * and 2 for groups.
     */
    private AppDriver chat(String id, int chatType) {
        return new AppDriver().start(new Intent(context, ChatActivity.class).putExtra("userId", id).putExtra("chatType", chatType));
    }

    @Test
    public void aVideoCallWaitsForTheServiceAndThePeerAnswersIt() throws Exception {
        ChatBean.DataBean.ServiceInfoBean service = TestServer.bought(buyer, expert);
        AppDriver.session(buyer);
        AppDriver app = chat(expert.ui_user_id, 1);
        ChatTest.menu(app, R.string.attach_video_call);
        // The service has not started yet, so the menu item only shows a toast.
        assertEquals("服务开始后才可以使用音视频通话", ShadowToast.getTextOfLatestToast());

        // Starting the topic on the server as the buyer is what lets the second tap open the call
        // screen.
        TestServer.call(APPApi.getHttpService().startTopic(buyer.ui_user_id, buyer.ui_token, service.udId, service.dotId));
        ChatTest.menu(app, R.string.attach_video_call);
        Activity caller = app.on(VideoCallActivity.class);
        assertTrue(app.shows("正在等待对方接听"));

        // After the session switches to the expert, a second VideoCallActivity appears; checking
        // that it is not the caller's activity shows it is the callee's screen.
        AppDriver.session(expert);
        app.settle().on(VideoCallActivity.class);
        assertTrue(app.current != caller && app.shows("邀请你进行视频通话"));
        app.click(R.id.answer_bt);
        assertTrue(app.shows("通话中"));
        // Pointing the driver back at the caller's activity and running the main looper for a
        // second checks that the answer also reached the caller.
        app.current = caller;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.shows("通话中"));
    }

    @Test
    public void theServiceAccountIsCalledWithoutAService() throws Exception {
        AppDriver.session(buyer);
        AppDriver app = chat("0", 1);
        ChatTest.menu(app, R.string.attach_voice_call);
        // The voice call screen is finished before the chat is reopened, so app.on can only match
        // the new video call screen.
        app.on(VoiceCallActivity.class).finish();
        app = chat("0", 1);
        ChatTest.menu(app, R.string.attach_video_call);
        app.on(VideoCallActivity.class);
    }

    @Test
    public void theGroupOwnerStartsAConferenceThatMembersJoin() throws Exception {
        AppDriver.session(buyer);
        EMGroupOptions options = new EMGroupOptions();
        options.maxUsers = 200;
        // The expert is passed as a member, so the expert can open the same group chat later.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("读书会", "", new String[]{expert.ui_user_id}, "", options);
        AppDriver owner = chat(group.getGroupId(), 2);
        ChatTest.menu(owner, R.string.voice_and_video_conference);
        owner.on(ConferenceActivity.class);
        // Hanging up ends the owner's conference; the last row of the group chat is later treated
        // as its invite.
        owner.click(R.id.conference_hangup_bt);

        AppDriver.session(expert);
        AppDriver app = chat(group.getGroupId(), 2);
        ChatTest.menu(app, R.string.voice_and_video_conference);
        // The expert is not the group's creator, so the menu item only brings up the permission
        // dialog.
        assertEquals("您没有权限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        // The message list view wraps its ListView as its first child, and the last adapter row is
        // the newest message, the conference invite.
        ListView rows = (ListView) ((android.view.ViewGroup) app.view(R.id.ease_message_list)).getChildAt(0);
        View invite = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        invite.findViewById(R.id.ease_row_content).performClick();
        app.settle().on(ConferenceActivity.class);
        assertTrue(app.shows("已加入会议") && app.shows("小李") && app.shows("老王"));
    }
}
