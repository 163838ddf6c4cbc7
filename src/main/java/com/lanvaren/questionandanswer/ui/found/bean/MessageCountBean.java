/*
 * Wraps one int, which is 0 until set.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class MessageCountBean extends BaseModel {

    public int data;
}
