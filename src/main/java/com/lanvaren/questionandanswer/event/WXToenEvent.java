/*
 * Event carrying the authorization code string set by its constructor.
 */
package com.lanvaren.questionandanswer.event;

public class WXToenEvent {
    //微信授权成功返回code，关闭登录界面
    public String code;

    public WXToenEvent(String code) {
        this.code = code;
    }
}
