/*
 * Event carrying one ChatListBean search result, stored as given in a public field.
 */
package com.lanvaren.questionandanswer.event;

import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;

//二级界面发送搜索数据给聊天界面
public class SearchDataEvent {
    public ChatListBean chatListBean;

    public SearchDataEvent(ChatListBean chatListBean) {
        this.chatListBean = chatListBean;
    }
}
