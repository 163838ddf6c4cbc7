/*
 * Draws one second-level complaint choice as a chip whose background and text colour follow its
 * isSelect flag.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.found.bean.ComplaintsBean;

public class ComplaintsSecondAdapter extends BaseQuickAdapter<ComplaintsBean.DataBean.ComplaintCategorySecondBean, BaseViewHolder> {
    public ComplaintsSecondAdapter() {
        super(R.layout.item_field_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintsBean.DataBean.ComplaintCategorySecondBean item) {
        // Both branches set the background and the colour, so a recycled view never keeps an
        // earlier chip's look; changing isSelect and then notifying the item is what switches the
        // look.
        if (item.isSelect) {
           helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_complaints_select);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#FF6268"));
        } else {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_sex_unselect);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#333333"));

        }
        helper.setText(R.id.content_tv, item.ccs_content);
    }
}
