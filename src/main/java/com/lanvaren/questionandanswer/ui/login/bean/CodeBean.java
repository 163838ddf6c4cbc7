/*
 * Response whose payload is a single string in data; isNull is true when that string is null.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class CodeBean extends BaseModel {
    public String data;

    @Override
    public boolean isNull() {
        return data == null;
    }
}
