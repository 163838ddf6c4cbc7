/*
 * Holds a list of entries, each with an int id, a text, a count kept as a string and an int
 * version. A missing or empty list counts as null.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class HotWordBean extends BaseModel {

    @Override
    public boolean isNull() {
        return data==null||data.isEmpty();
    }

    public List<DataBean> data;

    public static class DataBean {

        public int sh_id;
        public String sh_content;
        public String sh_count;
        public int version;

    }
}
