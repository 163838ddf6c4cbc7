/*
 * Stand-in for the Easemob IM SDK's EMClient (the served SDK lacks callManager() and
 * EMClientListener): log in and out of the in-memory IM cloud, the logged-in user, the managers
 * and the client listeners. Any user name logs in; there are no passwords to check.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMMultiDeviceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final int INVALID_USER_NAME = 101;
    private static final int USER_ALREADY_LOGIN = 200;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMClientListener> clientListeners = new CopyOnWriteArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The application context given to init, or null before it. */
    public Context getContext() {
        return context;
    }

    /**
     * Logs username in, then tells the message listeners what arrived for it while it was out.
     * Fails while a user is logged in, as logging in again needs a logout first.
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                callback.onError(INVALID_USER_NAME, "Invalid user name");
                return;
            }
            if (currentUser != null) {
                callback.onError(USER_ALREADY_LOGIN, "User is already login");
                return;
            }
            currentUser = username;
        }
        callback.onSuccess();
        chatManager.notifyListeners();
    }

    /** Logs out; the user's conversations stay in the cloud for its next login. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Connected to the IM cloud: while a user is logged in. */
    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void addClientListener(EMClientListener listener) {
        clientListeners.add(listener);
    }

    public void removeClientListener(EMClientListener listener) {
        clientListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.add(listener);
    }
}
