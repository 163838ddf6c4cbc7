package com.lanvaren.questionandanswer.event;

//刷新我的发布界面数据
public class ReOrderPublishEvent {
}
