package com.lanvaren.questionandanswer.event;

//刷新收取红包后，消息
public class ReMessageEvent {
}
