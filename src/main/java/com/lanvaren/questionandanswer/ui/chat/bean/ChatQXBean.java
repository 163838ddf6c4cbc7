/*
 * Response model whose data is a single boolean, false by default.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class ChatQXBean extends BaseModel {


    /**
     * data : false
     */

    public boolean data;
}
