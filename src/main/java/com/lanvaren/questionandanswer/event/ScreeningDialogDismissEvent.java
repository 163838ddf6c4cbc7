package com.lanvaren.questionandanswer.event;

//点击取消，刷新筛选，点击确定，刷新筛选
public class ScreeningDialogDismissEvent {
}
