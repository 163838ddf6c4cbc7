/*
 * Stand-in for the Easemob UI kit's EaseUser (the kit copy is not served): an IM user as the screens
 * show it. Until a nickname is set, the nickname is the user name.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
