package com.lanvaren.questionandanswer.event;

//暂停发现
public class HomeFoundPuseEvent {
}
