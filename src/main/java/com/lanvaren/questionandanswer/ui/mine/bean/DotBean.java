/*
 * Carries a single int in data, which reads 0 when never assigned.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class DotBean extends BaseModel {
    public int data;
}
