package com.lanvaren.questionandanswer.event;

//关闭界面
public class FinishEvent {
}
