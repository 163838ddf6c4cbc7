package com.lanvaren.questionandanswer.event;

//发布页面popwindow暂停计时
public class HomeThinkPuseEvent {
}
