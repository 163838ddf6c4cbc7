package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

/**
 * Declares no fields and does not override isNull, so it relies entirely on BaseModel.
 */
public class HotDataBean extends BaseModel {
}
