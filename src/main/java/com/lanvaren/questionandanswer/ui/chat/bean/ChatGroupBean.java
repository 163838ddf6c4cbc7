/*
 * Response model for a list of user profiles, each entry a flat set of ui_ fields plus age,
 * helpPics, hasQx, province and city; isNull is true when the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class ChatGroupBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public String ui_ID;
        public String ui_user_id;
        public String ui_nickName;
        public String ui_createTime;
        public String ui_loginTime;
        public String ui_updateTime;
        public String ui_account;
        public String ui_password;
        public String ui_sex;
        public String ui_headUrl;
        public String ui_class_goodat;
        public String ui_class_interest;
        public String ui_birthday;
        public String ui_idCard;
        public String ui_type;
        public String ui_type_now;
        public String ui_position;
        public String ui_status;
        public String ui_login_status;
        public String ui_login_now;
        public String ui_wechat_status;
        public String ui_qq_status;
        public String ui_token;
        /**
         * version and ui_parentId are ints, so a value absent from the response reads as 0 rather
         * than null.
         */
        public int version;
        public String ui_info_qr;
        public String ui_inviteCode;
        public String ui_inviteCode_qr;
        public int ui_parentId;
        public String ui_edu;
        public String ui_company;
        public String age;
        public String helpPics;

        /**
         * hasQx is a boolean here, while AllUserBean.DataBean declares the same name as a String,
         * so values can't be copied between the two directly.
         */
        public boolean hasQx;

        public String ui_province;
        public String ui_city;
    }
}
