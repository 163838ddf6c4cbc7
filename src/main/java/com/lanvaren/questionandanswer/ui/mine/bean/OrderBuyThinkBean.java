/*
 * Lists DataBean entries that combine dot_ fields, display fields such as title and price, and a
 * nested TopicInfoBean. isNull is true for a null or empty list. Both DataBean and TopicInfoBean
 * implement Serializable, so the topic is written out together with its DataBean.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderBuyThinkBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean implements Serializable {

        public String title;
        public String compay;
        public String dot_createTime;
        public String jj_headUrl;
        public String dot_jj_status;
        public String dot_user_id;
        public String dot_xq_time;
        public String dot_xq_zh;
        public String position;
        public String serviceTime;
        public String xq_nickName;
        public String xq_headUrl;
        public String dot_status;
        public String price;
        public String dot_jj_pj;
        public String dot_xq_zynl;
        public String dot_type;
        public String jj_nickName;
        public String dot_jj_xyd;
        public String dot_xq_pj;
        public String dot_id;
        public String dot_xq_fwtd;
        public String dot_jj_time;
        public String serviceEnd;
        public String serviceStart;
        public String dot_xq_status;
        /**
         * topicInfo can be null even when the list is non-empty. Readers must check it before
         * reaching the ut_ fields.
         */
        public TopicInfoBean topicInfo;
        /**
         * dot_ud_id and version are ints while dot_id and dot_user_id stay Strings.
         */
        public int dot_ud_id;
        public int version;
        public String fieldClass;

        public static class TopicInfoBean implements Serializable {

            public String ut_user_id;
            public String ut_content;
            public String ut_price;
            public String ut_createTime;
            public int ut_fcs_id;
            public int version;
            public String ut_service_length;
            public String ut_pj_count;
            public String ut_payType;
            public String ut_status;
            public String ut_id;
            public String ut_title;
            /**
             * isDz and isBuy are Strings here, but MyThinkBean's TopicInfoBean declares them
             * boolean, so the two topic types cannot be swapped.
             */
            public String isDz;
            public String isBuy;
            public String fieldClass;

        }
    }
}
