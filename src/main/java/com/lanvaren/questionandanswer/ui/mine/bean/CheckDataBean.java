/*
 * Holds one DataBean with version, url and content Strings. isNull is true only when that object
 * is null.
 */
package com.lanvaren.questionandanswer.ui.mine.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

public class CheckDataBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        //判断数据是否为空
        return null == data;
    }

    public static class DataBean {

        public String version;
        public String url;
        public String content;

    }
}
