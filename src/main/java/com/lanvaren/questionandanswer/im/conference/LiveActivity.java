/*
 * Hosts or watches a live broadcast in a chat, reusing the conference layout. startLive and
 * watchLive differ only in the liveId extra, and both store the chat id under "groupId". initData
 * shows the group name, or the user's nickname for a one-to-one chat. Without a liveId the user
 * hosts: it sends the invitation and shows their own nickname. With a liveId it only shows the
 * watching state. Unlike a conference, there is no way to make the screen small.
 */
package com.lanvaren.questionandanswer.im.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * A live broadcast to a chat (a group or a user). Whoever starts it invites the chat with a
 * message whose "em_conference_op" is "invite"; the others tap it to watch. The camera is a
 * device: the screen shows the chat, the state and the time.
 */
public class LiveActivity extends BaseActivity {
    private String chatId;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
     */
    public static void startLive(Context context, String groupId) {
        context.startActivity(new Intent(context, LiveActivity.class).putExtra("groupId", groupId));
    }

    /** Watches the live broadcast of an invitation. */
    public static void watchLive(Context context, String chatId, String liveId) {
        context.startActivity(new Intent(context, LiveActivity.class).putExtra("groupId", chatId).putExtra("liveId", liveId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_conference;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("直播");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        chatId = getIntent().getStringExtra("groupId");
        // getGroup gives null for a user's chat id, so the name falls back to DemoHelper's
        // nickname. That may still be the IM name, because no nickname listener redraws it here.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(chatId);
        ((TextView) findViewById(R.id.conference_name_tv)).setText(group != null ? group.getGroupName()
                : DemoHelper.getInstance().getUserInfo(chatId).getNickname());
        TextView stateTv = findViewById(R.id.conference_state_tv);
        TextView hostTv = findViewById(R.id.conference_members_tv);
        // No liveId means this user hosts. The id is the chat id, a dash and the current millis,
        // for example "u7-12345".
        if (TextUtils.isEmpty(getIntent().getStringExtra("liveId"))) {
            invite(chatId + "-" + System.currentTimeMillis());
            stateTv.setText("直播中");
            // Only the host writes a name into the members field; watchers leave its content to
            // the layout.
            hostTv.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
        } else {
            stateTv.setText("观看直播中");
        }
        Chronometer chronometer = findViewById(R.id.conference_chronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void invite(String liveId) {
        EMMessage message = EMMessage.createTxtSendMessage(MyApplication.CurrentUser.userInfo.ui_nickName + "邀请你观看直播", chatId);
        // Receivers tell a live invitation by "em_conference_op" being "invite", and join through
        // liveId. Sending needs a signed-in CurrentUser with userInfo set.
        message.setAttribute("em_conference_op", "invite");
        message.setAttribute("liveId", liveId);
        message.setAttribute("name", MyApplication.CurrentUser.userInfo.ui_nickName);
        message.setAttribute("headUrl", MyApplication.CurrentUser.userInfo.ui_headUrl);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    protected void initView() {
        // The shared layout's minimize button is hidden, because a live broadcast has no small
        // window.
        findViewById(R.id.conference_minimize_bt).setVisibility(View.GONE);
    }

    @Override
    protected void addListener() {
        // Ending the broadcast or leaving as a watcher only finishes the screen; nothing is sent
        // to the chat.
        findViewById(R.id.conference_hangup_bt).setOnClickListener(v -> finish());
    }
}
