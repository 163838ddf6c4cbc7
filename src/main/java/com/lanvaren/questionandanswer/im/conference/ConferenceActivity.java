/*
 * Starts or joins a group conference from two static entry points. Both put the group id and an
 * optional conference id into the intent. initData closes the screen when the group is unknown.
 * Otherwise, with no conference id, it invites the group; with one, it only shows that the user
 * has joined. It then lists the members by nickname and redraws them through DemoHelper's nickname
 * listener, which is added in initData and removed in onDestroy. Making the screen small shows
 * CallFloatWindow and moves the task back, and onResume takes that window down again.
 */
package com.lanvaren.questionandanswer.im.conference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice and video conference of a group. Whoever starts it invites the group with a message
 * carrying "conferenceId", which the members tap to join. Camera and microphone are devices: the
 * screen lists the members and the time. The conference runs in a task of its own, so it can be
 * made small (CallFloatWindow) while the user goes on in the app; asked with no group, this brings
 * the running one back.
 */
public class ConferenceActivity extends BaseActivity {
    private String groupId;
    private EMGroup group;
    /**
     * Kept as one Runnable in a field so that removeNicknameListener gets the same object that was
     * added. A new method reference would not be equal to it and would stay registered.
     */
    private final Runnable showMembers = this::showMembers;

    public static void startConferenceCall(Context context, String groupId) {
        start(context, groupId, null);
    }

    /** Joins the conference of an invitation. */
    public static void joinConference(Context context, String groupId, String conferenceId) {
        start(context, groupId, conferenceId);
    }

    /**
     * Starting an activity from a context that is not an Activity, such as the application context
     * used by CallFloatWindow, requires FLAG_ACTIVITY_NEW_TASK.
     */
    private static void start(Context context, String groupId, String conferenceId) {
        Intent intent = new Intent(context, ConferenceActivity.class)
                .putExtra("groupId", groupId)
                .putExtra("conferenceId", conferenceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_conference;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.voice_and_video_conference));
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // Leaving here when the group is null ensures showMembers and invite never run without a
        // group.
        if (group == null) {
            finish();
            return;
        }
        String conferenceId = getIntent().getStringExtra("conferenceId");
        TextView stateTv = findViewById(R.id.conference_state_tv);
        // A null or empty id means this user starts the conference. The new id is the group id, a
        // dash and the current millis, for example "g1-12345".
        if (TextUtils.isEmpty(conferenceId)) {
            invite(groupId + "-" + System.currentTimeMillis());
            stateTv.setText("已邀请群成员加入");
        } else {
            stateTv.setText("已加入会议");
        }
        ((TextView) findViewById(R.id.conference_name_tv)).setText(group.getGroupName());
        // Draws the names known so far at once, with IM names until nicknames arrive. The listener
        // redraws the list each time one comes in.
        showMembers();
        DemoHelper.getInstance().addNicknameListener(showMembers);
        Chronometer chronometer = findViewById(R.id.conference_chronometer);
        // A base of now makes the chronometer count from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void showMembers() {
        List<String> names = new ArrayList<>();
        for (String member : group.getMembers()) {
            // For a member not yet cached, getUserInfo starts a nickname request. When the
            // nickname arrives, the listener runs this method again and finds the cached entry.
            names.add(DemoHelper.getInstance().getUserInfo(member).getNickname());
        }
        ((TextView) findViewById(R.id.conference_members_tv)).setText(TextUtils.join("\n", names));
    }

    private void invite(String conferenceId) {
        // Needs a signed-in CurrentUser with userInfo set. Members use conferenceId to join, and
        // name and headUrl to show who is inviting them.
        EMMessage message = EMMessage.createTxtSendMessage(MyApplication.CurrentUser.userInfo.ui_nickName + "邀请你加入音视频会议", groupId);
        message.setAttribute("conferenceId", conferenceId);
        message.setAttribute("name", MyApplication.CurrentUser.userInfo.ui_nickName);
        message.setAttribute("headUrl", MyApplication.CurrentUser.userInfo.ui_headUrl);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void addListener() {
        // Hanging up only finishes the screen; onDestroy then removes the listener and the small
        // window.
        findViewById(R.id.conference_hangup_bt).setOnClickListener(v -> finish());
        findViewById(R.id.conference_minimize_bt).setOnClickListener(v -> {
            // The task moves back only when the small window is actually shown, so the user keeps
            // a way back to the conference. Otherwise a toast asks for the overlay right.
            if (CallFloatWindow.getInstance(this).show()) {
                moveTaskToBack(true);
            } else {
                ToastUtils.showToast("请允许应用显示悬浮窗");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallFloatWindow.getInstance(this).dismiss();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no later nickname redraws a destroyed screen.
        DemoHelper.getInstance().removeNicknameListener(showMembers);
        CallFloatWindow.getInstance(this).dismiss();
        super.onDestroy();
    }
}
