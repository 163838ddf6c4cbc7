package com.lanvaren.questionandanswer.ui.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

/**
 * Both a missing and an empty list count as null.
 */
public class FoundBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean implements MultiItemEntity {

        public boolean isExpand = false;//是否需要全文展开

        public String id;
        public String userId;
        public String headUrl;
        public String nickName;
        public String province;
        public String classField;
        public String city;
        public String credit;
        public String tbPics;
        public String tbCount;
        public String type;// 0 广告 1 帮你提供的答案

        public boolean isDz;
        public boolean isTb;

        public DemandInfoBean demandInfo;
        public AdvertInfoBean advertInfo;

        /**
         * type must be non-null here: "0" gives view type 0, any other value gives 1.
         */
        @Override
        public int getItemType() {
            return type.equals("0") ? 0 : 1;
        }

        /**
         * Counts arrive in mixed types: pl and dz counts are ints, while tb and pj counts are
         * strings.
         */
        public static class DemandInfoBean {

            public String lyList;
            public List<UserBBean> userTb;
            public List<UserBBean> userZb;
            public String ageVue;
            public String pl;
            public String ud_id;
            public String ud_title;
            public String ud_content;
            public String ud_price;
            public String ud_payType;
            public String ud_service_startTime;
            public String ud_service_endTime;
            public String ud_service_length;
            public String ud_isAnonymous;
            public String ud_pic;
            public String ud_other_sex;
            public String ud_other_age_start;
            public String ud_other_age_end;
            public String ud_other_edu;
            public String ud_other_city;
            public String ud_other_content;
            public String ud_expect_time_start;
            public String ud_expect_time_end;
            public String ud_createTime;
            public String ud_status;
            public String ud_tb_count;
            public String ud_pj_count;
            public int ud_user_id;
            public int ud_fcs_id;
            public int ud_pl_count;
            public int ud_dz_count;
            public int version;
            public String ud_city;

            /**
             * Every field here is a string, including version.
             */
            public static class UserBBean {

                public String db_createTime;
                public String headUrl;
                public String db_id;
                public String db_ud_id;
                public String db_user_id;
                public String version;
                public String db_status;
            }
        }

        public static class AdvertInfoBean {

            public String ai_id;
            public String ai_url;
            public String ai_status;
            public String ai_createTime;
            public String ai_updateTime;
            public String version;
            public String ai_content;


        }
    }
}
