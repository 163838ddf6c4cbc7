/*
 * Holds a single entry with the same un_ field names as MessageBean's items. isNull is true only
 * when data is missing.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class MessageDetailBean extends BaseModel {

    @Override
    public boolean isNull() {
        return data==null;
    }

    public DataBean data;

    public static class DataBean {

        /**
         * un_id and un_goods_id are ints here but strings in MessageBean, so ids passed between
         * the two need conversion.
         */
        public int un_id;
        public int un_user_id;
        public int un_goods_id;
        public String un_goods_type;
        public String un_type;
        public String un_title;
        public String un_content;
        public String un_createTime;
        public String un_status;
        public String un_headUrl;

    }
}
