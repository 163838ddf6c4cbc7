package com.lanvaren.questionandanswer.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;

/**
 * Shows each topic's fieldClass as a tip; no other topic field is bound.
 */
public class ThinkTipAdapter extends BaseQuickAdapter<ThinkBean.DataBean.TopicInfoBean, BaseViewHolder> {
    public ThinkTipAdapter() {
        super(R.layout.item_think_tip);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThinkBean.DataBean.TopicInfoBean item) {
        helper.setText(R.id.content_tv, item.fieldClass);
    }
}
