/*
 * Empty marker event whose type alone is the whole message.
 */
package com.lanvaren.questionandanswer.event;

public class ToMainFinishEvent {
    //关闭主界面
}
