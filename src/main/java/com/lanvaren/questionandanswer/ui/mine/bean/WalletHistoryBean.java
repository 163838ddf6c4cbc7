/*
 * Lists DataBean entries of fl_ fields, with ints only for version, fl_id and fl_user_id. isNull
 * is true when the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class WalletHistoryBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        public String fl_payType;
        public String fl_createTime;
        public String fl_order;
        /**
         * fl_coin and fl_count are Strings, so arithmetic on them needs parsing first.
         */
        public String fl_coin;
        public String fl_mode;
        public int version;
        public int fl_id;
        public int fl_user_id;
        public String fl_content;
        public String fl_type;
        public String fl_count;
        public String fl_verify;

    }
}
