/*
 * Event object carrying only the id of the deleted chat entry.
 */
package com.lanvaren.questionandanswer.event;

//二级界面删除某个问题，刷新聊天界面
public class ChatRemoveEvent {
    public String chatId;

    public ChatRemoveEvent(String chatId) {
        this.chatId = chatId;
    }
}
