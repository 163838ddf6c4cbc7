package com.lanvaren.questionandanswer.event;

//刷新聊天页面二级界面离开刷新
public class ReChatEventTwo {
}
