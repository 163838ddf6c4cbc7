/*
 * Binds a user search-result row from a ChatListBean.DataBean, showing only the name and the
 * avatar, which Glide loads with the app's shared circular options. The conversation data on the
 * item is not read here.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchUserAdapter extends BaseQuickAdapter<ChatListBean.DataBean,BaseViewHolder> {
    public ChatSearchUserAdapter() {
        super(R.layout.item_chat_search_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListBean.DataBean item) {
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.name);
    }
}
