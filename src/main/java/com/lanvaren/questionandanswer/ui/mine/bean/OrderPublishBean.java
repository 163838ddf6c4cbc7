/*
 * Lists DataBean entries, each with display fields, UI flags and a DemandInfoBean. That
 * DemandInfoBean nests a UserZbBean, a PlBean and a typed userTb list of UserZbBean. isNull is
 * true only for a null or empty list and does not check nested references. All nested types
 * implement Serializable, so one DataBean with its demand info, userTb included, can be serialized
 * as a unit as long as lyList holds serializable elements.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderPublishBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean implements Serializable{

        public String advertInfo;
        public String city;
        public String classField;
        public String credit;
        public DemandInfoBean demandInfo;
        public String headUrl;
        public String tbPics;
        public String id;
        public String nickName;
        public String isTb;
        public String province;
        public String type;
        /**
         * userId is a String here, unlike the int in OrderBidBean.DataBean, although the other
         * top-level fields match.
         */
        public String userId;
        public String tbCount;
        /**
         * isSelect and isLast have no counterpart in OrderBidBean. Like the other primitive flags
         * they start false and travel with the object when it is serialized.
         */
        public boolean isSelect = false;
        public boolean isDz;
        public boolean isZb;
        public boolean isLast;

        public static class DemandInfoBean implements Serializable{

            public String ageVue;
            public String classField;
            public String ud_dz_count;
            public String ud_cancel_count;
            public UserZbBean userZb;
            public PlBean pl;
            public String ud_tb_count;
            public String ud_city;
            public String ud_pj_count;
            public String ud_pic;
            public String ud_createTime;
            public String ud_other_content;
            public String ud_other_age_start;
            public String ud_other_edu;
            public String ud_service_startTime;
            public String ud_expect_time_start;
            public String ud_service_length;
            public String ud_status;
            public String ud_content;
            public int version;
            public String ud_user_id;
            public String ud_other_age_end;
            public String ud_pl_count;
            public int ud_fcs_id;
            public String ud_service_endTime;
            public String ud_expect_time_end;
            public String ud_payType;
            public String ud_isAnonymous;
            public String ud_other_city;
            public String ud_price;
            public String ud_title;
            public String ud_other_sex;
            public String ud_id;
            /**
             * userTb reuses UserZbBean as its element type, so each entry carries the same db_
             * String fields as userZb. In OrderBidBean the same name is an untyped list.
             */
            public List<UserZbBean> userTb;
            public List<?> lyList;
            /**
             * userOrder is a plain String here, whereas OrderPublishDetailBean models it as a
             * UserOrderBean object.
             */
            public String userOrder;

            public static class UserZbBean implements Serializable{

                public String db_id;
                public String headUrl;
                public String helpHead;
                public String userCount;
                public String userInfo;
                public String version;
                public String db_ud_id;
                public String db_status;
                public String db_createTime;
                public String db_user_id;

            }

            /**
             * Has the same String-only dot_ fields as OrderBidBean's PlBean. The two are separate
             * types, so converting between them means copying field by field.
             */
            public static class PlBean implements Serializable{

                public String dot_user_id;
                public String dot_jj_xyd;
                public String version;
                public String jj_headUrl;
                public String dot_jj_status;
                public String dot_jj_time;
                public String jj_nickName;
                public String dot_jj_pj;
                public String dot_xq_zh;
                public String dot_xq_zynl;
                public String dot_ud_id;
                public String dot_xq_time;
                public String xq_headUrl;
                public String dot_type;
                public String xq_nickName;
                public String dot_xq_pj;
                public String dot_status;
                public String dot_createTime;
                public String dot_id;
                public String dot_xq_status;
                public String dot_xq_fwtd;

            }
        }
    }
}
