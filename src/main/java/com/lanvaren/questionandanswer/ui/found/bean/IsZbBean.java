/*
 * Wraps one primitive boolean, which defaults to false and cannot be null.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class IsZbBean extends BaseModel {

    public boolean data;
}
