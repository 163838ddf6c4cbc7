/*
 * Response model for a list of users. Each entry carries contact-collection fields, profile
 * fields, local UI flags such as isSelect, and a pinyin string from which getSection derives an
 * index letter; isNull lets callers treat a missing list and an empty one alike.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllUserBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        // Both a null and an empty list give true, so a check on isNull also covers a null data
        // field.
        return data == null || data.isEmpty();
    }

    public static class DataBean implements Serializable {

        public int uc_id;
        public String uc_collection_id;
        public String uc_user_id;
        public String uc_createTime;
        public String colHeadUrl;
        public String colNickName;
        public String age;
        public String hasCol;
        public String hasQx;
        public EMConversation emConversation;
        /**
         * Both flags start false and are set only on the client; the selection adapter draws a
         * filled circle when isSelect is true.
         */
        public boolean isCollection = false;
        public boolean isSelect = false;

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
        public int version;
        public String ui_info_qr;
        public String ui_inviteCode;
        public String ui_inviteCode_qr;
        public int ui_parentId;
        public String ui_edu;
        public String ui_company;
        public String helpPics;
        public String pinyin;
        public String ui_province;
        public String ui_city;
        public String status;


        //分组
        public String getSection() {
            // A null or empty pinyin falls into the "#" group.
            if (TextUtils.isEmpty(pinyin))
                return "#";

            // Only the first character decides the section: "zhang" gives "Z", "li" gives "L", and
            // "3ren" or any first character outside A to Z gives "#".
            String first_ = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            Matcher matcher = pattern.matcher(first_);
            // The pattern accepts a single ASCII letter in either case, so a lowercase letter is
            // uppercased and every letter section is one capital.
            if (matcher.matches()) {
                return first_.toUpperCase();
            } else {
                return "#";
            }
        }

    }
}
