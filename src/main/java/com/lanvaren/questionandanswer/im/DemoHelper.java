package com.lanvaren.questionandanswer.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.event.AcceptEvent;
import com.lanvaren.questionandanswer.event.RefusedEvent;
import com.lanvaren.questionandanswer.im.domain.RobotUser;
import com.lanvaren.questionandanswer.im.ui.VideoCallActivity;
import com.lanvaren.questionandanswer.im.ui.VoiceCallActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the IM: log in and out, the users' names for the chat screens, and the
 * command messages that concern the whole app. The peer's answer to a service application
 * ("acceptService" / "refusedService") becomes AcceptEvent / RefusedEvent for the open chat; a
 * call ringing for the user ("callInvite") opens the call screen.
 */
public class DemoHelper {
    /** Sent by the caller with each call, as the in-memory IM rings nobody by itself. */
    public static final String ACTION_CALL_INVITE = "callInvite";
    private static final int NOTIFICATION_REQUEST_CODE = 2;

    private static final DemoHelper instance = new DemoHelper();

    private Context appContext;
    private DemoNotifier notifier;
    private final DemoModel model = new DemoModel();
    private final Map<String, RobotUser> robotList = new HashMap<>();
    /** Users by IM name; the nickname is the name until the server has told it. */
    private final Map<String, EaseUser> users = new ConcurrentHashMap<>();
    /** Run on the main thread whenever a nickname has arrived. */
    private final List<Runnable> nicknameListeners = new CopyOnWriteArrayList<>();
    /** The app's activities in the foreground, newest first. */
    private final List<Activity> activityList = new ArrayList<>();
    private boolean notificationPermissionAsked;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String action = ((EMCmdMessageBody) message.getBody()).action();
                if ("acceptService".equals(action)) {
                    EventBus.getDefault().post(new AcceptEvent());
                } else if ("refusedService".equals(action)) {
                    EventBus.getDefault().post(new RefusedEvent());
                } else if (ACTION_CALL_INVITE.equals(action)) {
                    showIncomingCall(message.getFrom());
                }
            }
        }
    };

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        notifier = new DemoNotifier(appContext);
        EMClient.getInstance().init(appContext);
        EaseUserUtils.setUserProfileProvider(this::getUserInfo);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Logs username in to the IM; another user logged in on this device is logged out first, the
     * same user stays in.
     */
    public void login(String username, String password, EMCallBack callback) {
        String current = EMClient.getInstance().getCurrentUser();
        if (username.equals(current)) {
            callback.onSuccess();
            return;
        }
        if (current != null) {
            logout(false, null);
        }
        users.clear();
        EMClient.getInstance().login(username, password, callback);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        users.clear();
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public DemoModel getModel() {
        return model;
    }

    public DemoNotifier getNotifier() {
        return notifier;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    /** The user, with the nickname the server gives for it once it has answered. */
    public EaseUser getUserInfo(String username) {
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            users.put(username, user);
            loadNickname(user, username);
        }
        return user;
    }

    private void loadNickname(EaseUser user, String username) {
        if (MyApplication.CurrentUser == null || MyApplication.CurrentUser.userInfo == null) {
            users.remove(username);
            return;
        }
        APPApi.getHttpService().getUserInfoById(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, username)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // asked again the next time the user is looked up
                        users.remove(username);
                    }

                    @Override
                    public void onNext(UserBean bean) {
                        if (bean.data != null && bean.data.userInfo != null && bean.data.userInfo.ui_nickName != null) {
                            user.setNickname(bean.data.userInfo.ui_nickName);
                            for (Runnable listener : nicknameListeners) {
                                listener.run();
                            }
                        }
                    }
                });
    }

    /** For screens that list users: listener runs whenever a nickname arrives, to show it. */
    public void addNicknameListener(Runnable listener) {
        nicknameListeners.add(listener);
    }

    public void removeNicknameListener(Runnable listener) {
        nicknameListeners.remove(listener);
    }

    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

    /**
     * Asks once per run, from the activity in front, for leave to post notifications (Android 13
     * and later).
     */
    public void showNotificationPermissionDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || notificationPermissionAsked) {
            return;
        }
        Activity top;
        synchronized (activityList) {
            top = activityList.isEmpty() ? null : activityList.get(0);
        }
        if (top == null || ContextCompat.checkSelfPermission(top, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationPermissionAsked = true;
        ActivityCompat.requestPermissions(top, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
    }

    /** Opens the call screen when the call from caller still rings for the user. */
    private void showIncomingCall(String caller) {
        EMCallManager callManager = EMClient.getInstance().callManager();
        if (callManager.getCallState() != EMCallManager.CallState.RINGING) {
            return;
        }
        Class<?> screen = callManager.isVideoCall() ? VideoCallActivity.class : VoiceCallActivity.class;
        appContext.startActivity(new Intent(appContext, screen)
                .putExtra("username", caller)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
