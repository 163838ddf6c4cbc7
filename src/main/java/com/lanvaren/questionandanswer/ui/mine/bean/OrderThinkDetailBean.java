/*
 * Holds one DataBean that groups three nested objects, dot, topicInfo and userOrder, each a plain
 * field holder. No isNull override is declared, so the BaseModel behaviour applies instead of the
 * null check on data used by most sibling beans.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

/**
 * 自己买的脑洞  单个脑洞详情
 */
public class OrderThinkDetailBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        /**
         * The nested DotBean shadows the package's top-level DotBean inside DataBean, so dot has
         * the nested type. Reaching the top-level class here needs its full name.
         */
        public DotBean dot;
        public TopicInfoBean topicInfo;
        public UserOrderBean userOrder;

        public static class DotBean {

            public String dot_type;
            public String dot_status;
            public int dot_user_id;
            public int dot_ud_id;
            public int version;
            public String dot_jj_time;
            public String dot_xq_time;
            public String dot_xq_status;
            public String dot_jj_status;
            /**
             * dot_xq_zh and dot_jj_xyd are floats here, while AssessmentBean.DataBean holds them
             * as Strings.
             */
            public float dot_xq_zh;
            public String dot_xq_zynl;
            public String fieldClass;
            public String dot_xq_fwtd;
            public String dot_jj_pj;
            public String dot_xq_pj;
            public float dot_jj_xyd;
            public String dot_createTime;
            public String jj_headUrl;
            public String jj_nickName;
            public String xq_headUrl;
            public int dot_id;
            public String xq_nickName;
            /**
             * topicInfo inside DotBean is a String, separate from the TopicInfoBean object held
             * next to dot in DataBean.
             */
            public String topicInfo;
            public String serviceEnd;
            public String serviceStart;
            public String price;
            public String serviceTime;
            public String title;

        }

        public static class TopicInfoBean {

            public String ut_user_id;
            public String ut_content;
            public String ut_price;
            public String ut_createTime;
            public int ut_fcs_id;
            public String fieldClass;
            public String isBuy;
            public String isDz;
            public int version;
            public String ut_service_length;
            public String ut_pj_count;
            public String ut_payType;
            public String ut_status;
            /**
             * ut_id is an int here but a String in OrderBuyThinkBean's TopicInfoBean.
             */
            public int ut_id;
            public String ut_title;

        }

        public static class UserOrderBean {

            public String uo_actual_price;
            public String uo_coupon_price;
            public String uo_createTime;
            public int uo_goods_id;
            public String uo_goods_type;
            public String uo_id;
            public String uo_orginal_price;
            public String uo_payStatus;
            public String uo_payTime;
            public String uo_payType;
            /**
             * uo_uc_id is a String here but an int in OrderPublishDetailBean's UserOrderBean, so
             * the two order types are not interchangeable.
             */
            public String uo_uc_id;
            public int uo_user_id;

        }
    }
}
