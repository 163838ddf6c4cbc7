package com.lanvaren.questionandanswer.event;

//关闭所有登录界面
public class LoginFinishEvent {
}
