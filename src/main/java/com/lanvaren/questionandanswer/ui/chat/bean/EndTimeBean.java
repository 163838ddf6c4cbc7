/*
 * Response model carrying a start time and an end time, both kept as unparsed strings.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class EndTimeBean extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String startTime;
        public String endTime;
    }
}
