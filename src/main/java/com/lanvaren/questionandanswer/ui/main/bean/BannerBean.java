package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * An empty banner list also counts as null, so callers see no data in both cases.
 */
public class BannerBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public int bi_id;
        public String bi_url;
        public String bi_type;
        public String bi_status;
        public String bi_creatTime;
        public String bi_updateTime;
        public int version;
        public String bi_type_tz;
        public String tzUrl;
    }
}
