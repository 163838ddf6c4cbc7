package com.lanvaren.questionandanswer.im.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * An IM account answered by a program; messages to it are marked "em_robot_message".
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username);
    }
}
