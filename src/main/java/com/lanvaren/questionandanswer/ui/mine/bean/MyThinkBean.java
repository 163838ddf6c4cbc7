/*
 * Lists DataBean entries, each carrying a nested TopicInfoBean and a local isSelect flag. isNull
 * is true for a null or empty list. DataBean and TopicInfoBean both implement Serializable, so a
 * DataBean can be written out together with its topic.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class MyThinkBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    /**
     * Java serialization of a DataBean also walks topicInfo and the elements of plList. Each of
     * those must be Serializable too, or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        public String age;
        public String city;
        public String company;
        public String helpCount;
        public String id;
        public String nickName;
        public String position;
        public String price;
        public String serviceTime;
        public TopicInfoBean topicInfo;
        /**
         * Starts false. It is not transient, so a serialized DataBean keeps whatever value it
         * holds at that moment.
         */
        public boolean isSelect = false;
        public int userId;
        public String utId;
        public String awesome;
        public String headUrl;
        public String helpPics;
        public String province;
        public List<?> plList;


        public static class TopicInfoBean implements Serializable {

            public int ut_user_id;
            public String ut_content;
            public String ut_price;
            public String ut_createTime;
            public String ut_fcs_id;
            public String fieldClass;
            public int version;
            public String ut_service_length;
            public String ut_pj_count;
            public String ut_payType;
            public String ut_status;
            public String ut_id;
            public String ut_title;
            public boolean isDz;
            public boolean isBuy;

        }
    }
}
