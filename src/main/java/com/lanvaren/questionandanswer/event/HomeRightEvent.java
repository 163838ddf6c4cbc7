package com.lanvaren.questionandanswer.event;

//查询做题记录接口
public class HomeRightEvent {
}
