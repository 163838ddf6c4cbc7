/*
 * Wraps a single balance record. isNull is true only when data is absent, whatever the record's
 * fields hold.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class BalanceBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public int uw_id;
        public int uw_user_id;
        public int version;
        public String uw_count;
        public String uw_type;
    }
}
