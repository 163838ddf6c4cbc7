package com.lanvaren.questionandanswer.event;

//刷新我的做题界面数据
public class ReOrderMyThinkEvent {
}
