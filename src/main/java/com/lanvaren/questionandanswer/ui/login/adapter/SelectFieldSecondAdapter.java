/*
 * Binds one second-level chip, showing its fcs_name and styling it from the bean's isSelect flag.
 */
package com.lanvaren.questionandanswer.ui.login.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;

public class SelectFieldSecondAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean.DataBeanX, BaseViewHolder> {
    public SelectFieldSecondAdapter(){
        super(R.layout.item_field_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean.DataBeanX item) {
        // Both branches set the background and the text color, because a recycled view still
        // carries the previous chip's styling.
        if(item.isSelect){
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_sex_select);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#FE666B"));
        }else {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_sex_unselect);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#666666"));
        }
        helper.setText(R.id.content_tv,item.fcs_name);
    }
}
