package com.lanvaren.questionandanswer.event;

//创建群 finish
public class CreateGroupEvent {
}
