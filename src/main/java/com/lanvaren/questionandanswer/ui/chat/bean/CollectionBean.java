/*
 * Response model for a list of collected users; isNull is true when the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.chat.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CollectionBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        return data == null || data.isEmpty();
    }

    public static class DataBean implements Serializable {

        public int uc_id;
        /**
         * uc_collection_id is an int here but a String in AllUserBean.DataBean.
         */
        public int uc_collection_id;
        public String uc_user_id;
        public String uc_createTime;
        public int version;
        public String colHeadUrl;
        public String colNickName;

        public boolean isSelect = false;
    }
}
