package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

/**
 * A single announcement object; it counts as null only when data is absent.
 */
public class AnnouncementBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public String ni_id;
        public String ni_title;
        public String ni_content;
        public String ni_status;
        public String ni_createTime;
        public String ni_updateTime;
        public int version;
        public boolean isRead;
    }
}
