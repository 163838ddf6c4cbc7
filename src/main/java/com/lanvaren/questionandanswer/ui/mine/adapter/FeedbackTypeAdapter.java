/*
 * Shows feedback categories, each with a selection circle. The selected state lives in each item's
 * isSelect flag, so a caller reads the choices back from the list data.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedBackTypeBean;

public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedBackTypeBean.DataBean, BaseViewHolder> {
    public FeedbackTypeAdapter() {
        super(R.layout.item_feedback_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackTypeBean.DataBean item) {
        if (item.isSelect) {
            helper.setImageResource(R.id.select_iv, R.drawable.circle_full);
        } else {
            helper.setImageResource(R.id.select_iv, R.drawable.circle_empty);
        }
        helper.setOnClickListener(R.id.select_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is stored on the bean, so it survives view recycling.
                // notifyItemChanged rebinds the row, and convert redraws the full or empty circle.
                item.isSelect = !item.isSelect;
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
        helper.setText(R.id.content_tv, item.fc_content);
    }
}
