/*
 * Holds a two-level list: each first-level DataBean carries its own list of
 * ComplaintCategorySecondBean entries, each with its own ids, text, status, timestamps and
 * version. isNull reports true for a missing list and for an empty one.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class ComplaintsBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        // The short-circuit keeps isEmpty from running on a null list.
        return data == null || data.isEmpty();
    }

    public static class DataBean {

        public int ccf_id;
        public String ccf_content;
        public String ccf_status;
        public String ccf_createTime;
        public String ccf_updateTime;
        public int version;
        public List<ComplaintCategorySecondBean> complaintCategorySecond;

        public static class ComplaintCategorySecondBean {

            public int ccs_id;
            public int ccs_ccf_id;
            public String ccs_content;
            public String ccs_status;
            public String ccs_createTime;
            public String ccs_updateTime;
            public int version;
            /**
             * Client-side selection flag that starts false for every entry; no code in this class
             * changes it.
             */
            public boolean isSelect=false;
        }
    }
}
