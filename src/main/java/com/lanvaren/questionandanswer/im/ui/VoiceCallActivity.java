/*
 * Runs one call with the peer named in the intent. A caller places the call at once and sends the
 * peer a CMD invite. A callee waits for the answer button. After that, poll checks the call
 * manager's state every second: on ACCEPTED it starts the timer, and on IDLE it ends the screen.
 * Every path out goes through onCallEnded. Its ended flag makes the teardown run once, and for the
 * caller it saves a text record of the call before finishing.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;

/**
 * A voice call with "username": the caller's screen ("isComingCall" false) places the call and
 * rings the peer, the callee's answers it. Both follow the call's state in the call manager and
 * close when it ends; the caller keeps a record of the call in the chat. Microphone and speaker
 * are devices: the screen only shows the call.
 */
public class VoiceCallActivity extends Activity {
    /**
     * One second between checks of the call state.
     */
    private static final long POLL_MILLIS = 1000;

    /**
     * Bound to the main looper, so poll runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String username;
    private boolean isComingCall;
    /**
     * Becomes true once the call is shown as connected. saveCallRecord uses it to choose between a
     * duration and the cancelled text.
     */
    private boolean accepted;
    /**
     * Guards onCallEnded and onDestroy, so the teardown and hang-up happen at most once.
     */
    private boolean ended;
    private TextView stateTv;
    private Chronometer chronometer;
    private View answerBt;
    private final Runnable showNickname = this::showNickname;

    /**
     * Reschedules itself until the state is IDLE. The accepted check means showAccepted runs once
     * even though ACCEPTED is seen on every tick.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            EMCallManager.CallState state = EMClient.getInstance().callManager().getCallState();
            // IDLE means no call is active any more, whether the peer hung up or the call never
            // started.
            if (state == EMCallManager.CallState.IDLE) {
                onCallEnded();
                return;
            }
            if (state == EMCallManager.CallState.ACCEPTED && !accepted) {
                showAccepted();
            }
            // Posted again only while the call is alive; onCallEnded removes any pending post.
            handler.postDelayed(this, POLL_MILLIS);
        }
    };

    /** Whether this screen's calls are video calls. */
    protected boolean isVideoCall() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_call);
        username = getIntent().getStringExtra("username");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        ((TextView) findViewById(R.id.call_type_tv)).setText(isVideoCall() ? "视频通话" : "语音通话");
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout for voice calls
        // too.
        findViewById(R.id.video_view).setVisibility(isVideoCall() ? View.VISIBLE : View.INVISIBLE);
        showNickname();
        DemoHelper.getInstance().addNicknameListener(showNickname);
        stateTv = findViewById(R.id.state_tv);
        chronometer = findViewById(R.id.chronometer);
        answerBt = findViewById(R.id.answer_bt);
        answerBt.setOnClickListener(v -> answer());
        findViewById(R.id.hangup_bt).setOnClickListener(v -> hangUp());

        // A callee only shows the prompt and the answer button; the call itself is already active
        // in the call manager.
        if (isComingCall) {
            stateTv.setText("邀请你进行" + (isVideoCall() ? "视频通话" : "语音通话"));
            answerBt.setVisibility(View.VISIBLE);
        } else if (!makeCall()) {
            return;
        }
        // Polling starts for both sides, so a callee's screen also closes if the caller gives up
        // before it is answered.
        handler.postDelayed(poll, POLL_MILLIS);
    }

    private void showNickname() {
        String nickname = DemoHelper.getInstance().getUserInfo(username).getNickname();
        ((TextView) findViewById(R.id.nick_tv)).setText(nickname);
        ((TextView) findViewById(R.id.video_view)).setText(nickname);
    }

    /** Places the call and rings the peer; false, closing the screen, when the call cannot be made. */
    private boolean makeCall() {
        try {
            if (isVideoCall()) {
                EMClient.getInstance().callManager().makeVideoCall(username);
            } else {
                EMClient.getInstance().callManager().makeVoiceCall(username);
            }
        } catch (HyphenateException e) {
            ToastUtils.showToast(e.getDescription());
            // Set before finish so that onDestroy does not try to hang up a call that was never
            // placed.
            ended = true;
            finish();
            return false;
        }
        // A CMD message carries only the invite action, which lets the peer's app show the
        // incoming call.
        EMMessage invite = EMMessage.createSendMessage(EMMessage.Type.CMD);
        invite.addBody(new EMCmdMessageBody(DemoHelper.ACTION_CALL_INVITE));
        invite.setTo(username);
        EMClient.getInstance().chatManager().sendMessage(invite);
        stateTv.setText("正在等待对方接听…");
        return true;
    }

    private void answer() {
        try {
            EMClient.getInstance().callManager().answerCall();
            // Shown right away instead of waiting for the next poll tick.
            showAccepted();
        } catch (EMNoActiveCallException e) {
            // The call is already gone, so the screen closes as if it had ended.
            onCallEnded();
        }
    }

    private void showAccepted() {
        accepted = true;
        answerBt.setVisibility(View.GONE);
        stateTv.setText("通话中");
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
    }

    private void hangUp() {
        try {
            // Ends the call in the call manager; the local teardown below runs either way.
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            // the peer has ended it already
        }
        onCallEnded();
    }

    /** Stops following the call, keeps the caller's record and closes. */
    private void onCallEnded() {
        // Poll, the hang-up button, back and onDestroy can all reach this method, and only the
        // first call does the teardown.
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(poll);
        chronometer.stop();
        // Only the caller writes the record, so a conversation gets one entry per call, not one
        // from each side.
        if (!isComingCall) {
            saveCallRecord();
        }
        stateTv.setText("通话已结束");
        finish();
    }

    /** The call in the chat with the peer, as the row that ChatFragment shows for a call. */
    private void saveCallRecord() {
        String text;
        if (accepted) {
            // The chronometer's base is the moment of acceptance, so 125 elapsed seconds gives
            // 02:05.
            long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
            text = String.format("通话时长 %02d:%02d", seconds / 60, seconds % 60);
        } else {
            text = "已取消";
        }
        EMMessage record = EMMessage.createTxtSendMessage(text, username);
        // A flag attribute marks the record as a video or voice call, so it can be drawn as a call
        // row.
        record.setAttribute(isVideoCall() ? "is_video_call" : "is_voice_call", true);
        // Marked SUCCESS and only saved locally, not sent, so it shows as a finished message in
        // this user's history.
        record.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(record);
    }

    @Override
    public void onBackPressed() {
        // Back hangs up instead of just leaving the screen, so the call does not outlive it.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        DemoHelper.getInstance().removeNicknameListener(showNickname);
        // Removes any pending poll, so it cannot run against a destroyed activity.
        handler.removeCallbacks(poll);
        // If the screen goes away while the call is still on, the call is ended too.
        if (!ended) {
            hangUp();
        }
        super.onDestroy();
    }
}
