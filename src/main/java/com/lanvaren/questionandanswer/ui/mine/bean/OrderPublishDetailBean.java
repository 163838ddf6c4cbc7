/*
 * Holds one DataBean made of ud_ fields, a nested UserZbBean and a UserOrderBean of uo_ fields.
 * Its pl and lyList are typed with classes nested in FoudDetailBean. isNull is true only when data
 * is null, so nested references may still be null. None of the types declared here implement
 * Serializable, unlike the DataBean types in OrderPublishBean.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;

import java.util.List;

/**
 * 自己单个需求的详情，包括

 接单人信息和评论信息

 */
public class OrderPublishDetailBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public String ageVue;
        public String classField;
        public String ud_dz_count;
        public String ud_cancel_count;
        public UserZbBean userZb;
        /**
         * pl borrows its type from FoudDetailBean, so any change to that class changes what this
         * field holds.
         */
        public FoudDetailBean.DataBean.DemandInfoBean.PlBean pl;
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
        /**
         * ud_user_id and ud_id are ints here but Strings in OrderPublishBean.DemandInfoBean, so
         * values do not copy across without conversion.
         */
        public int ud_user_id;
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
        public int ud_id;
        /**
         * userOrder is a structured object here, while the list beans carry a String under the
         * same name.
         */
        public UserOrderBean userOrder;
        public List<FoudDetailBean.DataBean.DemandInfoBean.LyListBean> lyList;
        public List<?> userTb;

        public static class UserZbBean {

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

        public static class UserOrderBean {

            public String uo_actual_price;
            public String uo_coupon_price;
            public String uo_createTime;
            public int uo_goods_id;
            public String uo_goods_type;
            public String uo_id;
            /**
             * Prices are Strings. uo_goods_id, uo_uc_id and uo_user_id are the only ints.
             */
            public String uo_orginal_price;
            public String uo_payStatus;
            public String uo_payTime;
            public String uo_payType;
            public int uo_uc_id;
            public int uo_user_id;

        }
    }
}
