package com.lanvaren.questionandanswer.event;

//返回到主页继续发现
public class HomeFoundResumeEvent {
}
