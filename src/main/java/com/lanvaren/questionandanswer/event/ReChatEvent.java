package com.lanvaren.questionandanswer.event;

//刷新聊天页面二级界面离开刷新，倒计时界面领取红包
public class ReChatEvent {
}
