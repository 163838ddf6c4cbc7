package com.lanvaren.questionandanswer.base;

import java.io.Serializable;

/**
 * Reply of the login and user-info requests: the user's profile and counters. DataBean is cached
 * to disk as MyApplication.CurrentUser, hence Serializable.
 */
public class UserBean extends BaseModel {
    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean implements Serializable {
        public UserInfoBean userInfo;
        public CountBean count;
        // points
        public String jf;
        // "0": fields and profile not completed yet
        public String type;

        public static class UserInfoBean implements Serializable {
            public String ui_user_id;
            public String ui_token;
            // the bound phone number
            public String ui_account;
            public String ui_nickName;
            public String ui_headUrl;
            // "0" ordinary user, "1" expert
            public String ui_type;
            public String ui_sex;
            public String ui_birthday;
            public String age;
            public String ui_province;
            public String ui_city;
            public String ui_company;
            public String ui_position;
            public String ui_edu;
            public String ui_ID;
            public String ui_idCard;
            // comma-separated field ids
            public String ui_class_goodat;
            public String ui_class_interest;
            public String ui_inviteCode;
            // comma-separated picture URLs
            public String helpPics;
            public String ui_qx;
            // "1" bound
            public String ui_qq_status;
            public String ui_wechat_status;
            public String qq;
            public String wechat;
        }

        public static class CountBean implements Serializable {
            public String uic_credit;
            public String uic_awesome;
            public String uic_resolved;
            public String uic_total;
        }
    }
}
