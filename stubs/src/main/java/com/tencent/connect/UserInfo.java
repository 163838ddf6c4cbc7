/*
 * Stand-in for the QQ Open SDK's UserInfo (the SDK is not served): the signed-in user's profile.
 * No QQ service is reachable; the profile is that of the device's QQ account that the Tencent
 * stand-in signed in: its nickname, and no picture.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Context context;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", Tencent.account(context).getString("nickname", ""));
            answer.put("figureurl_qq", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(answer);
    }
}
