/*
 * Shows field names in single text cells and marks selected items only by text color, leaving the
 * background as the layout defines it.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;

public class DemandAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {
    public DemandAdapter() {
        super(R.layout.item_field_second_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        // The color is set in both branches so that rows reused by the list drop the previous
        // item's highlight.
        if (item.isSelect) {
            helper.setTextColor(R.id.content_tv, Color.parseColor("#FF5D6F"));
        } else {
            helper.setTextColor(R.id.content_tv, Color.parseColor("#666666"));
        }
        helper.setText(R.id.content_tv, item.fcf_name);
    }
}
