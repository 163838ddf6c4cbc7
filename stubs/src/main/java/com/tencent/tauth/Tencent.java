/*
 * Stand-in for the QQ Open SDK's Tencent (the SDK is not served): QQ sign-in and share. There is
 * no QQ here, so every call that would open QQ tells its listener the user cancelled; no QQ screen
 * is started, so no activity result is ever QQ's.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        listener.onCancel();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
