package com.lanvaren.questionandanswer.event;

//抢单结束按钮延时刷新发布界面
public class ChatFragmentEvent {
}
