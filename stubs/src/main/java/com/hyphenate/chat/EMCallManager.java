/*
 * Stand-in for the Easemob IM SDK's call manager (absent from the served SDK): a voice or video call
 * between two users of the in-memory IM cloud is a state, ringing from the call until the callee
 * answers, then accepted until either side ends it. Camera and microphone are devices: no media
 * flows.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMCallManager {
    public enum CallState {IDLE, RINGING, ACCEPTED}

    private static final int USER_NOT_LOGIN = 201;
    private static final int CALL_BUSY = 802;

    private static final class Call {
        final String caller;
        final String callee;
        final boolean video;
        CallState state = CallState.RINGING;

        Call(String caller, String callee, boolean video) {
            this.caller = caller;
            this.callee = callee;
            this.video = video;
        }
    }

    /** The call of each user in one. */
    private final Map<String, Call> calls = new HashMap<>();

    EMCallManager() {
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        makeCall(username, false);
    }

    public void makeVideoCall(String username) throws HyphenateException {
        makeCall(username, true);
    }

    private synchronized void makeCall(String username, boolean video) throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        if (calls.containsKey(user) || calls.containsKey(username)) {
            throw new HyphenateException(CALL_BUSY, "A call is already going on");
        }
        Call call = new Call(user, username, video);
        calls.put(user, call);
        calls.put(username, call);
    }

    /** Accepts the call ringing for the logged-in user. */
    public synchronized void answerCall() throws EMNoActiveCallException {
        Call call = current();
        if (call == null || call.state != CallState.RINGING || !call.callee.equals(EMClient.getInstance().getCurrentUser())) {
            throw new EMNoActiveCallException("No call to answer");
        }
        call.state = CallState.ACCEPTED;
    }

    /** Ends the logged-in user's call, for both sides. */
    public synchronized void endCall() throws EMNoActiveCallException {
        Call call = current();
        if (call == null) {
            throw new EMNoActiveCallException("No active call");
        }
        calls.remove(call.caller);
        calls.remove(call.callee);
    }

    public synchronized CallState getCallState() {
        Call call = current();
        return call == null ? CallState.IDLE : call.state;
    }

    /** Whether the logged-in user's call is a video call. */
    public synchronized boolean isVideoCall() {
        Call call = current();
        return call != null && call.video;
    }

    private Call current() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : calls.get(user);
    }
}
