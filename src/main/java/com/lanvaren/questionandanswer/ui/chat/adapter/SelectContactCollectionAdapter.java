/*
 * Binds each user entry to an item_select_contact row: a filled or empty circle from isSelect, the
 * avatar loaded through Glide with the app's circle options, and the nickname.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectContactCollectionAdapter extends BaseQuickAdapter<AllUserBean.DataBean, BaseViewHolder> {

    public SelectContactCollectionAdapter() {
        super(R.layout.item_select_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllUserBean.DataBean item) {
        // Rows are recycled, so both branches must set the image; without the else, a reused row
        // could keep a filled circle from an earlier entry.
        if (item.isSelect) {
            helper.setImageResource(R.id.select_iv, R.drawable.circle_full);
        } else {
            helper.setImageResource(R.id.select_iv, R.drawable.circle_empty);
        }
        Glide.with(mContext).load(item.colHeadUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.colNickName);
    }
}
