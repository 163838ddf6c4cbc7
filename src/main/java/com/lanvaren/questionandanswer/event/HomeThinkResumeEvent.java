package com.lanvaren.questionandanswer.event;

//popwindow确认放弃发布，返回到主页继续记时
public class HomeThinkResumeEvent {
}
