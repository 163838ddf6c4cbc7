/*
 * Holds one DataBean of dot_ fields plus display fields such as title, price and service times.
 * isNull is true only when data is null.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

/**
 * 顶部需求的头
 */
public class TopPJBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public String title;
        public String dot_createTime;
        public String jj_headUrl;
        public String dot_jj_status;
        public int dot_user_id;
        public String dot_xq_time;
        public String dot_xq_zh;
        public String serviceTime;
        public String xq_nickName;
        public String xq_headUrl;
        public String dot_status;
        public String price;
        public String dot_jj_pj;
        public String fieldClass;
        /**
         * dot_xq_zynl and dot_xq_fwtd are floats while dot_xq_zh stays a String. This differs from
         * OrderThinkDetailBean's DotBean, where dot_xq_zh is a float.
         */
        public float dot_xq_zynl;
        public String dot_type;
        public String jj_nickName;
        public String dot_jj_xyd;
        public String dot_xq_pj;
        public int dot_id;
        public float dot_xq_fwtd;
        public String dot_jj_time;
        public String serviceEnd;
        public String serviceStart;
        public int version;
        public int dot_ud_id;
        public String dot_xq_status;
        /**
         * topicInfo is a String here, not a nested object.
         */
        public String topicInfo;
    }
}
