/*
 * Holds a purchase-history response as a list of records with public fields and no logic, each
 * record carrying its own nested topic record. isNull counts the response as empty when the list
 * is missing or has no entries. Most fields are strings and a few are ints. The outer class and
 * both nested classes are Serializable, so the whole object graph can be written with Java
 * serialization, for example into an Intent extra.
 */
package com.lanvaren.questionandanswer.ui.think.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ThinkBuyHistoryBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    /**
     * Treats an empty list the same as a missing one, so a response with zero records reports no
     * data.
     */
    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    /**
     * One history record. Nothing here validates or converts its fields, so numeric-looking values
     * such as price stay strings, and readers must parse them.
     */
    public static class DataBean implements Serializable {

        public String dot_createTime;
        public String price;
        public String serviceTime;
        public String dot_type;
        public String xq_headUrl;
        public String dot_id;
        public String dot_xq_time;
        public String serviceEnd;
        public String dot_jj_xyd;
        public String serviceStart;
        public String dot_jj_status;
        public String dot_xq_zh;
        public String dot_xq_status;
        public String xq_nickName;
        public String jj_headUrl;
        public String title;
        public String jj_nickName;
        public String dot_status;
        public int dot_ud_id;
        public String dot_xq_pj;
        public String dot_xq_zynl;
        public String dot_jj_time;
        public String dot_jj_pj;
        public String dot_xq_fwtd;
        public String dot_user_id;
        public String fieldClass;

        /**
         * Nested topic for this record; nothing here fills it in, so it stays null when the
         * response lacks it.
         */
        public TopicInfoBean topicInfo;
        public int version;
        /**
         * Must be Serializable too, since serializing a DataBean would otherwise fail on its
         * non-serializable topicInfo field.
         */
        public static class TopicInfoBean implements Serializable{

            public String ut_title;
            public String ut_payType;
            public String ut_content;
            public String isBuy;
            public int ut_user_id;
            public int version;
            public String ut_id;
            public String isDz;
            public String ut_price;
            public String ut_service_length;
            public String ut_createTime;
            public String fieldClass;
            public int ut_fcs_id;
            public String ut_pj_count;
            public String ut_status;
        }
    }
}
