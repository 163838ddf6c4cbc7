/*
 * Nested holder for one detail record. The top-level DataBean carries profile fields and flags,
 * and its DemandInfoBean carries the ud_ fields plus the userTb list, the single userZb entry, a
 * pl object and the lyList entries. isNull is true only when data is missing, so a record whose
 * nested objects are null still passes. LyListBean is also the item type of CommentBean, so
 * changing its fields changes both. Counts and the price are strings, while ud_id, ud_user_id and
 * DemandInfoBean's version are ints.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class FoudDetailBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public String id;
        public String userId;
        public String headUrl;
        public String nickName;
        public String advertInfo;
        /**
         * isDz and isTb are primitive booleans here, default false, unlike the string isDz in
         * HomeBean's PyqBean.
         */
        public boolean isDz;
        public boolean isTb;
        /**
         * A string, so arithmetic needs parsing first, and Integer.parseInt throws
         * NumberFormatException on empty or non-numeric text.
         */
        public String tbCount;
        public String type;
        public String tbPics;
        public String classField;
        public String province;
        public String city;
        public String credit;
        public DemandInfoBean demandInfo;

        public static class DemandInfoBean {

            /**
             * A String id and an int ud_id are separate fields, and nothing here keeps them in
             * step.
             */
            public String id;
            public int ud_id;
            public int ud_user_id;
            public String ud_fcs_id;
            public String ud_title;
            public String ud_service_startTime;
            public String ud_service_endTime;
            public String ud_service_length;
            public String ud_city;
            public String ud_expect_time_start;
            public String ud_expect_time_end;
            public String ud_price;
            public String ud_other_sex;
            public String ud_other_age_start;
            public String ud_other_age_end;
            public String ud_other_edu;
            public String ud_other_city;
            public String ud_other_content;
            public String ud_payType;
            public String ud_pic;
            public String ud_content;
            public String ud_tb_count;
            public String ud_pl_count;
            public String ud_dz_count;
            public String ud_status;
            public String ud_createTime;
            public int version;
            public String ud_isAnonymous;
            public String ageVue;
            public List<UserZbBean> userTb;//抢单的人
            public PlBean pl;
            public List<LyListBean> lyList;
            public UserZbBean userZb;//中标的人

            /**
             * The dot_xq_ and dot_jj_ fields form two parallel sets: each has a head URL, a text
             * field, a float value, a time and a nickname.
             */
            public static class PlBean {

                public String xq_headUrl;
                public String dot_xq_pj;
                public float dot_xq_zh;
                public String dot_xq_time;
                public String xq_nickName;
                public String jj_headUrl;
                public String dot_jj_pj;
                public float dot_jj_xyd;
                public String dot_jj_time;
                public String jj_nickName;
            }
            /**
             * Nesting is one level deep: each entry keeps its replies in dm as SecondLyBean, which
             * has no list of its own.
             */
            public static class LyListBean {
                public String dm_id;
                public String dm_user_id;
                public String headUrl;
                public String nickName;
                public String dm_creatTime;
                public String dm_content;
                public List<SecondLyBean> dm;

                public static class SecondLyBean {
                    public String dm_id;
                    public String dm_user_id;
                    public String headUrl;
                    public String nickName;
                    public String dm_content;
                    public String  dm_creatTime;
                }
            }

            /**
             * Serves both as the element type of userTb and as the single userZb entry.
             */
            public static class UserZbBean {

                public String db_id;
                public String db_ud_id;
                public String db_user_id;
                public String db_createTime;
                /**
                 * version is a String here but an int in DemandInfoBean, so copying between them
                 * needs conversion.
                 */
                public String version;
                public String db_status;
                public String headUrl;
            }

        }
    }
}
