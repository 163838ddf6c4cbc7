/*
 * Lists DataBean entries, each pairing fc_ fields with a local isSelect flag. isNull is true when
 * the list is null or empty.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class FeedBackTypeBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data || data.isEmpty();
    }

    public static class DataBean {

        public String fc_content;
        public int fc_id;
        public int version;
        public String fc_status;
        public String fc_updateTime;
        public String fc_createTime;

        /**
         * Boxed Boolean starting at false. If it is set to null, unboxing it in a condition throws
         * NullPointerException.
         */
        public Boolean isSelect = false;
    }
}
