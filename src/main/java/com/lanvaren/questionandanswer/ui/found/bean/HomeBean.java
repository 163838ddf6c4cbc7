/*
 * Holds one response made of four lists (banner, userCourse, teacher and pyq) plus an isHaveDot
 * string. isNull checks only that data exists, so any of the four lists may still be null or
 * empty. PyqBean and its nested PicListBean, PlList and UserInfoBean implement Serializable, so
 * one PyqBean entry can be passed whole through a Bundle or Intent; the other nested classes
 * cannot. Every class nested under DataBean carries base_order_string and dynamic_update_fileld,
 * and flags such as isBuy, isCollection, isFollow and isDz are strings rather than booleans.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HomeBean extends BaseModel {

    @Override
    public boolean isNull() {
        // A DataBean with all four lists null still passes this check, so each list needs its own
        // null check before use.
        return data==null;
    }

    public DataBean data;

    public static class DataBean {

        /**
         * A string, not a boolean, so callers compare its text rather than testing it directly.
         */
        public String isHaveDot;
        public List<BannerBean> banner;
        public List<UserCourseBean> userCourse;
        public List<TeacherBean> teacher;
        public List<PyqBean> pyq;

        public static class BannerBean {

            public String bi_id;
            public String bi_course_id;
            public String bi_url;
            public String bi_createTime;
            public String base_order_string;
            public String dynamic_update_fileld;

        }

        public static class UserCourseBean {
            public String base_order_string;
            public String dynamic_update_fileld;

            public String uc_id;
            public String uc_user_id;
            public String uc_menu_id;
            public String uc_title;
            public String uc_introduce;
            public String uc_type;
            public String uc_index_pic;
            public String uc_price_original;
            /**
             * The buy count and both price fields are strings, so sorting or summing them needs
             * parsing first; empty text would make Integer.parseInt or Double.parseDouble throw
             * NumberFormatException.
             */
            public String uc_buyCount;
            public String uc_price_now;
            public String uc_createTime;
            public String uc_status;
            public String uc_isTj;
            public String uc_del;
            public String teacherName;
            public String ksCount;
            public String isBuy;
            public String isCollection;
        }

        /**
         * Not Serializable, unlike UserInfoBean, which declares the same fields, so a TeacherBean
         * cannot be put whole into a Bundle.
         */
        public static class TeacherBean {

            public String ui_ID;
            public String ui_user_id;
            public String ui_sex;
            public String ui_birthday;
            public String ui_headUrl;
            public String ui_nickName;
            public String ui_introduce;
            public String ui_balance;
            public String ui_password;
            public String ui_mail;
            public String ui_status;
            public String ui_identity;
            public String ui_createTime;
            public String ui_type;
            public String ui_token;
            public String ui_payPwd;
            public String ui_phone;
            public String ui_areaCode;
            public String ui_fs_count;
            public String ui_gz_count;
            public String ui_dt_count;
            public String ui_isTj;
            public String ui_location;
            public String province;
            public String city;
            public String isFollow;
            public String base_order_string;
            public String dynamic_update_fileld;

        }

        /**
         * Java serialization walks every field, so any field type added here must also be
         * Serializable, or writing the object throws NotSerializableException at runtime.
         */
        public static class PyqBean implements Serializable {

            public String up_id;
            public String up_user_id;
            public String up_save_type;
            public String up_type;
            public String up_title;
            public String up_content;
            public String up_label;
            public String up_dzCount;
            public String up_plCount;
            public String up_fxCount;
            public String up_createTime;
            public String isDz;
            public UserInfoBean userInfo;

            public List<PicListBean> picList;
            /**
             * A boxed Boolean that defaults to true; if it is ever set to null, unboxing it in a
             * condition throws NullPointerException.
             */
            public Boolean isExpand=true;
            public List<PlList> plList;
            public String base_order_string;
            public String dynamic_update_fileld;
            /**
             * Each entry carries headUrl, userName and replyName directly rather than a nested
             * UserInfoBean, so one entry can be displayed without another lookup.
             */
            public static class PlList implements Serializable {
                public String upl_id;
                public String upl_up_id;
                public String upl_user_id;
                public String upl_reply_id;
                public String upl_content;
                public String upl_createTime;
                public String headUrl;
                public String userName;
                public String replyName;
                public String base_order_string;
                public String dynamic_update_fileld;

            }


            public static class PicListBean implements Serializable{
                public String upp_id;
                public String upp_up_id;
                public String upp_url;
                public String upp_type;
                public String base_order_string;
                public String dynamic_update_fileld;

            }

            /**
             * Has the same fields as TeacherBean, isFollow included, but is a separate class, so
             * converting between the two means copying field by field.
             */
            public static class UserInfoBean implements Serializable {

                public String isFollow;
                public String ui_ID;
                public String ui_user_id;
                public String ui_sex;
                public String ui_birthday;
                public String ui_headUrl;
                public String ui_nickName;
                public String ui_introduce;
                public String ui_balance;
                public String ui_password;
                public String ui_mail;
                public String ui_status;
                public String ui_identity;
                public String ui_createTime;
                public String ui_type;
                public String ui_token;
                public String ui_payPwd;
                public String ui_phone;
                public String ui_areaCode;
                public String ui_fs_count;
                public String ui_gz_count;
                public String ui_dt_count;
                public String ui_isTj;
                public String ui_location;
                public String province;
                public String city;
                public String base_order_string;
                public String dynamic_update_fileld;

            }

        }
    }
}
