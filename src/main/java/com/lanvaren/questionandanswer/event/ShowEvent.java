package com.lanvaren.questionandanswer.event;

//来消息，聊天页面隐藏一些控件
public class ShowEvent {
}
