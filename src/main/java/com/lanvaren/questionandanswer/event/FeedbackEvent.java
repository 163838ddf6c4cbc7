package com.lanvaren.questionandanswer.event;

//关闭转移客服界面
public class FeedbackEvent {
}
