/*
 * Stand-in for the QQ Open SDK's QQToken (the SDK is not served): the app id and what a sign-in
 * gave.
 */
package com.tencent.connect.auth;

public class QQToken {
    String appId;
    String openId;
    String accessToken;
    String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
