/*
 * Lists the topic titles for one helper, one text row per topic entry. ThinkAdapter creates a
 * fresh instance for each bound row and fills it with that row's topicInfo.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;

public class ThinkContentAdapter extends BaseQuickAdapter<ThinkBean.DataBean.TopicInfoBean, BaseViewHolder> {
    public ThinkContentAdapter() {
        super(R.layout.item_think_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThinkBean.DataBean.TopicInfoBean item) {
        helper.setText(R.id.content_tv,item.ut_title);
    }
}
