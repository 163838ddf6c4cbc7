package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * Both a missing and an empty guide list count as null.
 */
public class GuideBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public int gi_id;
        public String gi_pic;
        public String gi_createTime;
        public int version;
    }
}
