/*
 * Renders one reply in a message's nested list as the replier's nickname and a colon, followed by
 * the reply text in a separate view.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;

public class LeaveMessageSecondAdapter extends BaseQuickAdapter<FoudDetailBean.DataBean.DemandInfoBean.LyListBean.SecondLyBean, BaseViewHolder> {
    public LeaveMessageSecondAdapter() {
        super(R.layout.item_leave_message_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoudDetailBean.DataBean.DemandInfoBean.LyListBean.SecondLyBean item) {
        // The colon is added in code, e.g. a nickname of Ann shows as "Ann:".
        helper.setText(R.id.name_tv, item.nickName + ":");
        helper.setText(R.id.content_tv, item.dm_content);
    }
}
