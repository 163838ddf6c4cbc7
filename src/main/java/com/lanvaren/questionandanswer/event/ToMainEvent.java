package com.lanvaren.questionandanswer.event;

//关闭和登录界面
public class ToMainEvent {
}
