/*
 * Holds one page of entries for MessageOneFragment, which replaces or appends them in its adapter.
 * isNull is true for a missing list and for an empty one.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class MessageBean extends BaseModel {

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public List<DataBean> data;

    public static class DataBean {

        public String un_id;
        /**
         * un_user_id is an int here while un_id and un_goods_id are strings; MessageDetailBean
         * types all three as ints.
         */
        public int un_user_id;
        public String un_goods_id;
        public String un_goods_type;
        public String un_type;
        public String un_title;
        public String un_content;
        public String un_createTime;
        public String un_status;
        public String un_headUrl;

    }
}
