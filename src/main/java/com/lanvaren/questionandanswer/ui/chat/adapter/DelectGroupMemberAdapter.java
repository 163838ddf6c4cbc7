/*
 * Binds rows of a group-member picker from ChatBean.DataBean items. Each row draws a filled or
 * empty circle from the item's isSelect flag, plus an avatar and nickname read from item.df.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class DelectGroupMemberAdapter extends BaseQuickAdapter<ChatBean.DataBean , BaseViewHolder> {
    public DelectGroupMemberAdapter() {
        super(R.layout.item_delect_group_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean.DataBean item) {
        // The adapter only reads isSelect, so code that toggles it must notify the adapter before
        // the circle changes.
        if(item.isSelect){
            helper.setImageResource(R.id.select_iv,R.drawable.circle_full);
        }else{
            helper.setImageResource(R.id.select_iv,R.drawable.circle_empty);
        }
        Glide.with(mContext).load(item.df.ui_headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv,item.df.ui_nickName);
    }
}
