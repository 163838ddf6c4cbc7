/*
 * Holds one DataBean that pairs a nested UserBean with a count String. isNull checks only that the
 * DataBean reference is non-null, so user may still be null when isNull returns false.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class InvitationCodeBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public UserBean user;
        /**
         * count is a String, so numeric use needs parsing, which throws NumberFormatException on
         * non-numeric text.
         */
        public String count;

        public static class UserBean {

            public String ui_inviteCode_qr;
            public String ui_login_status;
            public String ui_province;
            /**
             * ui_parentId is a String here but an int in BidBean's UserInfoBean, and ui_user_id is
             * an int here but a String there. Values therefore cannot be copied field by field
             * between the two user types.
             */
            public String ui_parentId;
            public String ui_createTime;
            public String ui_type;
            public int ui_user_id;
            public String ui_idCard;
            public String ui_updateTime;
            public String ui_class_goodat;
            public String ui_company;
            public String ui_account;
            public String ui_password;
            public String ui_type_now;
            public String ui_loginTime;
            public String ui_nickName;
            public String ui_headUrl;
            public String ui_wechat_status;
            public String ui_qq_status;
            public String ui_inviteCode;
            public String ui_token;
            public String ui_city;
            public String ui_login_now;
            public int version;
            public String ui_position;
            public String ui_status;
            public String ui_info_qr;
            public String ui_ID;
            public String ui_class_interest;
            public String ui_sex;
            public String ui_birthday;
            public String ui_edu;

        }
    }
}
