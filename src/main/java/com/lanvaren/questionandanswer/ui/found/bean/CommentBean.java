/*
 * Wraps a count and a list of FoudDetailBean's LyListBean entries, so it shares that class's shape
 * with the detail view.
 */
package com.lanvaren.questionandanswer.ui.found.bean;

import com.lanvaren.questionandanswer.base.BaseModel;

import java.util.List;

public class CommentBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        // Only a missing data object counts as null; an empty or null inner list still passes.
        return data == null;
    }

    public static class DataBean {

        public int count;
        public List<FoudDetailBean.DataBean.DemandInfoBean.LyListBean> data;

    }
}
