/*
 * Lists group members from ChatGroupBean.DataBean items, each with an avatar, a nickname and a
 * hosting button whose label follows the item's hasQx flag.
 */
package com.lanvaren.questionandanswer.ui.chat.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatGroupBean;

public class GroupMemberAdapter extends BaseQuickAdapter<ChatGroupBean.DataBean,BaseViewHolder> {

    /**
     * Read on every bind, so changing it needs a refresh of the visible rows. When true the
     * hosting button is shown; otherwise it is removed from the layout with GONE.
     */
    public Boolean isOwner=false;
    public GroupMemberAdapter(Boolean isOwner) {
        super(R.layout.item_group_member);
        this.isOwner=isOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupBean.DataBean item) {
        Glide.with(mContext).load(item.ui_headUrl).apply(MyApplication.optionsCircle).into((QMUIRadiusImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.ui_nickName);
        if(item.hasQx){
            helper.setText(R.id.hosting_tv,"取消托管");
        }else{
            helper.setText(R.id.hosting_tv,"音视频托管");
        }
        if(isOwner) {
            helper.setGone(R.id.hosting_tv,true);
        }else{
            helper.setGone(R.id.hosting_tv,false);
        }
        // Registers the button as a child click target, so taps reach the adapter's item-child
        // click listener rather than the row's item click.
        helper.addOnClickListener(R.id.hosting_tv);
    }
}
