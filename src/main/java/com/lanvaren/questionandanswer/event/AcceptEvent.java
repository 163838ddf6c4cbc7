package com.lanvaren.questionandanswer.event;

//接受抢单notifyDataSetChanged
//继续答题notifyDataSetChanged
public class AcceptEvent {
}
