/*
 * Binds a search-history row from a ChatListBean.DataBean. The item's avatar URL is loaded through
 * Glide with the app's shared circular options and its name is shown. The conversation's last
 * message is turned into a text digest with emoji expanded.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchHistoryAdapter extends BaseQuickAdapter<ChatListBean.DataBean,BaseViewHolder> {
    public ChatSearchHistoryAdapter() {
        super(R.layout.item_chat_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListBean.DataBean item) {
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.name);
        // Unlike the main chat list, no time or unread count is shown here, but the conversation
        // still needs a last message for the digest.
        EMMessage lastMessage=item.emConversation.getLastMessage();
        helper.setText(R.id.content_tv, EaseSmileUtils.getSmiledText(mContext,
                EaseCommonUtils.getMessageDigest(lastMessage,mContext)));
    }
}
