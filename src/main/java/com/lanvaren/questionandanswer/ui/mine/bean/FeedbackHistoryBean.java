/*
 * Lists DataBean entries of uf_ fields, mostly Strings, with int uf_user_id and version. isNull is
 * true when the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class FeedbackHistoryBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        public String uf_fc;
        public String uf_phone;
        /**
         * uf_user_id is an int while uf_id is a String, so the two ids need conversion before
         * comparing.
         */
        public int uf_user_id;
        public int version;
        public String uf_pic;
        public String uf_content;
        public String uf_createTime;
        public String uf_status;
        public String uf_id;

    }
}
