/*
 * Event object holding one unread count, set through its constructor.
 */
package com.lanvaren.questionandanswer.event;

//通知小红点未读信息数量
public class MessageCountEvent {
    public int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }
}
