/*
 * Holds a detail response: one record with profile fields, a nested topic record and a list of
 * rating entries. isNull checks only that the record itself is present, so a missing topic or an
 * empty rating list still counts as data. None of these classes is Serializable. Unlike the
 * history bean, isBuy and isDz are booleans here and ut_id is an int.
 */
package com.lanvaren.questionandanswer.ui.think.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class ThinkDetailBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public String age;
        public String city;
        public String province;
        public String headUrl;
        public String helpCount;
        public String awesome;
        public String sex;
        public String serviceTime;
        public String company;
        public int utId;
        public String userId;
        public String nickName;
        public String position;
        public String id;
        /**
         * May be null even when the record is present, because isNull does not look at it.
         */
        public TopicInfoBean topicInfo;
        public String credit;
        public String helpPics;
        /**
         * May be null or empty on its own; callers must check it before iterating.
         */
        public List<PlListBean> plList;

        public static class TopicInfoBean {

            public String ut_price;
            public boolean isBuy;
            public int ut_user_id;
            public int ut_id;
            public int version;
            public boolean isDz;
            public String ut_service_length;
            public String ut_createTime;
            public String ut_title;
            public String fieldClass;
            public int ut_fcs_id;
            public String ut_content;
            public String ut_pj_count;
            public String ut_payType;
            public String ut_status;
        }

        public static class PlListBean {

            public String dot_xq_time;
            public String dot_id;
            public String xq_headUrl;
            /**
             * Read as a float here, while the history bean keeps a field of the same name as a
             * string.
             */
            public float dot_xq_zh;
            public String xq_nickName;
            public String dot_xq_pj;
        }
    }
}
