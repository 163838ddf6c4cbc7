package com.lanvaren.questionandanswer.event;

//刷新抢单界面数据
public class ReOrderBidEvent {
}
