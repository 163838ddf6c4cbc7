/*
 * Shows each MyThinkBean.DataBean as an item_pop_think row whose only bound content is the topic
 * title, read from topicInfo.ut_title.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;

public class PopThinkAdapter extends BaseQuickAdapter<MyThinkBean.DataBean, BaseViewHolder> {
    public PopThinkAdapter() {
        super(R.layout.item_pop_think);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyThinkBean.DataBean item) {
        helper.setText(R.id.title_tv,item.topicInfo.ut_title);
    }
}
