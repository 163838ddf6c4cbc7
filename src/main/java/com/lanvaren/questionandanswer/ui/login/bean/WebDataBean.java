/*
 * Response wrapping one record with an id, title, content, update time and version; isNull is true
 * when that record is missing.
 */
package com.lanvaren.questionandanswer.ui.login.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class WebDataBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public int si_id;
        public String si_title;
        public String si_content;
        public String si_updateTime;
        public int version;
    }
}
