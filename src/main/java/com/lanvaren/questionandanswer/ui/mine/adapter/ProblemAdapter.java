/*
 * Shows each ProblemBean.DataBean as an item_problem row, binding only its cp_title into
 * content_tv; no clicks or other fields are handled.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.ProblemBean;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean.DataBean, BaseViewHolder> {

    public ProblemAdapter() {
        super(R.layout.item_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemBean.DataBean item) {
        helper.setText(R.id.content_tv,item.cp_title);
    }
}
