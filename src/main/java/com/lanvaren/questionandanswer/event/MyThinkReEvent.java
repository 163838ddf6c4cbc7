package com.lanvaren.questionandanswer.event;

//继续答题，刷新
public class MyThinkReEvent {
}
