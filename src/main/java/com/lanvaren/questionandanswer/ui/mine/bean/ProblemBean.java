/*
 * Lists DataBean entries of cp_ fields with int cp_id and version. isNull is true when the list is
 * null or empty.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class ProblemBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        public String cp_content;
        public String cp_updateTime;
        public String cp_createTime;
        public String cp_title;
        public int version;
        public String cp_status;
        /**
         * cp_id is a primitive int, so an entry that never received one reads 0.
         */
        public int cp_id;
        public String cp_pic;

    }
}
