package com.lanvaren.questionandanswer.ui.main.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * Both a missing and an empty list count as null; each entry's topicInfo feeds ThinkTipAdapter.
 */
public class ThinkBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public String id;
        public String type;
        public String userId;
        public String headUrl;
        public String province;
        public String city;
        public String position;
        public String company;
        public String age;
        public String helpPics;
        public String helpCount;
        public String nickName;
        public String awesome;
        public String price;
        public String serviceTime;

        public List<TopicInfoBean> topicInfo;

        public static class TopicInfoBean {

            public int ut_id;
            public int version;
            public String ut_title;
            public String ut_status;
            public String ut_pj_count;
            public String ut_payType;
            public String ut_service_length;
            public String ut_content;
            public String ut_createTime;
            public String ut_price;
            public int ut_user_id;
            public int ut_fcs_id;
            public boolean isBuy;
            public String fieldClass;
            public boolean isDz;
        }
    }
}
