/*
 * Holds one DataBean of uiv_ fields. Only version, uiv_user_id and uiv_id are ints; the rest are
 * Strings. isNull is true only when data is null.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class ProBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public String uiv_idCard;
        public String uiv_createTime;
        public String uiv_qual_pic;
        public int version;
        public String uiv_verifyTime;
        public String uiv_idCard_pic;
        public String uiv_position;
        public String uiv_class_goodat;
        public int uiv_user_id;
        public String uiv_edu;
        public String uiv_company;
        public int uiv_id;
        /**
         * The service week and time fields come in two separate slots, one and two, each a String.
         */
        public String uiv_service_one_week;
        public String uiv_service_two_week;
        public String uiv_content;
        public String uiv_service_one_time;
        public String uiv_introduce;
        public String uiv_service_two_time;
        public String uiv_verify;
    }
}
