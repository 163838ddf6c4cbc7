/*
 * Wraps a list of records in data. Each DataBean nests a UserInfoBean and a UserCountBean next to
 * its own db_ fields. The nested types are plain holders with public fields and no behaviour, so
 * callers read them directly and must check each nested reference for null before going deeper.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class BidBean extends BaseModel {

    public List<DataBean> data;

    /**
     * True for both a null and an empty list. For example, a list of size 0 gives true and a list
     * of size 1 gives false, so one check covers both cases.
     */
    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        /**
         * db_ud_id and db_id are Strings while db_user_id is an int, so comparing them needs
         * parsing.
         */
        public String db_ud_id;
        public int version;
        public String db_status;
        public String db_createTime;
        public int db_user_id;
        /**
         * Nested objects can be null even when the DataBean itself is present, because isNull
         * never looks inside the list.
         */
        public UserInfoBean userInfo;
        public String headUrl;
        public String helpHead;
        public UserCountBean userCount;
        public String db_id;

        public static class UserInfoBean {

            /**
             * ui_user_id is a String here, but InvitationCodeBean.DataBean.UserBean declares the
             * same field as int, so the two user shapes are not interchangeable.
             */
            public String ui_user_id;
            public int version;
            public int ui_parentId;
            public String ui_ID;
            public String ui_type;
            public String ui_type_now;
            public String ui_account;
            public String ui_password;
            public String ui_token;
            public String ui_loginTime;
            public String ui_nickName;
            public String ui_sex;
            public String ui_birthday;
            public String ui_city;
            public String ui_company;
            public String ui_position;
            public String ui_province;
            public String ui_edu;
            public String ui_class_goodat;
            public String ui_class_interest;
            public String ui_idCard;
            public String ui_info_qr;
            public String ui_headUrl;
            public String ui_inviteCode;
            public String ui_inviteCode_qr;
            public String ui_wechat_status;
            public String ui_qq_status;
            public String ui_login_status;
            public String ui_login_now;
            public String ui_status;
            public String ui_createTime;
            public String ui_updateTime;

        }

        public static class UserCountBean {

            /**
             * Only uic_user_id and uic_id are numeric. The counters are Strings and need parsing
             * before arithmetic.
             */
            public int uic_user_id;
            public String uic_release;
            public String uic_help;
            public String uic_bid;
            public String uic_topic;
            public String uic_buy;
            public String uic_resolved;
            public String uic_awesome;
            public String uic_credit;
            public String uic_total;
            public int uic_id;
            public String uic_login_count;

        }
    }
}
