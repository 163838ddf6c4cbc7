package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class NumBean extends BaseModel {

    /**
     * There is no isNull override; the BaseModel version decides emptiness for this text payload.
     */
    public String data;
}
