/*
 * Binds city entries to a single text cell per row, switching the background drawable and the text
 * color according to each item's isSelect flag.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;

public class CityAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {
    public CityAdapter() {
        super(R.layout.item_field_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean item) {
        // Both branches set the background and the color, so a reused row that last showed a
        // selected city is restyled when it is bound to an unselected one.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_sex_select);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#FE666B"));
        } else {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_sex_unselect);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#666666"));
        }
        helper.setText(R.id.content_tv, item.ci_city);
    }
}
