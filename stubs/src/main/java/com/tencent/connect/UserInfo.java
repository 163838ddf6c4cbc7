/*
 * Stand-in for the QQ Open SDK's UserInfo (the SDK is not served): the signed-in user's profile.
 * No QQ service is reachable, so the listener is told the call was cancelled.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
