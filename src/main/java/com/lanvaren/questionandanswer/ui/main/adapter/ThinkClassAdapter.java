/*
 * Shows each field's name and picture in a cell, loading fcf_pic with Glide using the app's shared
 * plain options instead of the circular ones the other adapters use.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;

public class ThinkClassAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {
    public ThinkClassAdapter() {
        super(R.layout.item_think_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        helper.setText(R.id.name_tv, item.fcf_name);
        // A new Glide load into the same ImageView replaces any earlier request, so a reused cell
        // ends up showing this item's picture.
        Glide.with(mContext).load(item.fcf_pic).apply(MyApplication.options).into((ImageView) helper.getView(R.id.img_iv));
    }
}
