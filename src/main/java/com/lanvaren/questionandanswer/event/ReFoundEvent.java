package com.lanvaren.questionandanswer.event;

//刷新发现
public class ReFoundEvent {
}
