package com.lanvaren.questionandanswer.event;

//加载购买订单成功
public class OrderBuyThinkEvent {
}
