/*
 * Stand-in for the QQ Open SDK's Tencent (the SDK is not served): QQ sign-in and share. There is
 * no QQ here. Sign-in signs in the device's one QQ account, which the stand-in makes at its first
 * sign-in and keeps on the device: login answers onComplete with its openid and a new access
 * token, without opening a screen. Sharing would open QQ, so it tells its listener the user
 * cancelled; no QQ screen is started, so no activity result is ever QQ's.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", account(activity).getString("openid", ""));
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(answer);
    }

    /** The device's QQ account (openid, nickname), made at its first use. */
    public static SharedPreferences account(Context context) {
        SharedPreferences account = context.getSharedPreferences("qq_account", Context.MODE_PRIVATE);
        if (!account.contains("openid")) {
            String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            account.edit().putString("openid", openId).putString("nickname", "QQ用户" + openId.substring(0, 6)).apply();
        }
        return account;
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
