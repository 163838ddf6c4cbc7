package com.lanvaren.questionandanswer.event;

//搜索finish
public class ChatSearchEvent {
}
