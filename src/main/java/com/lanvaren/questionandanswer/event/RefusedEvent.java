package com.lanvaren.questionandanswer.event;

//退出登录，刷新历史
//进入发布界面
public class RefusedEvent {
}
