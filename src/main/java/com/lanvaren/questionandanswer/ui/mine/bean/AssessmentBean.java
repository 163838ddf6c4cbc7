/*
 * Holds one record under data, whose nested DataBean carries String and int fields, many prefixed
 * dot_, jj_ or xq_. isNull reports only whether that record is absent.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class AssessmentBean extends BaseModel {

    public DataBean data;

    /**
     * True only when data is null. A DataBean whose fields are all unset still counts as present.
     */
    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public String dot_type;
        public String dot_status;
        /**
         * Primitive ids read 0 when never assigned, so a 0 cannot be told apart from a missing
         * value.
         */
        public int dot_id;
        public int dot_user_id;
        public int dot_ud_id;
        public int version;
        public String dot_jj_time;
        public String dot_xq_time;
        public String dot_xq_status;
        public String dot_jj_status;
        public String dot_xq_zh;
        public String dot_xq_zynl;
        public String dot_xq_fwtd;
        public String dot_jj_pj;
        public String dot_xq_pj;
        public String dot_jj_xyd;
        public String dot_createTime;
        public String jj_headUrl;
        public String jj_nickName;
        public String xq_headUrl;
        public String xq_nickName;

    }
}
