/*
 * Carries a single String in data. isNull comes unchanged from BaseModel.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class BindBean extends BaseModel {

    public String data;

}
