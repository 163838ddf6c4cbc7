/*
 * Binds one row per invitation record. It shows the invitee's avatar, loaded by Glide with the
 * app's shared circle options, then the nickname, the amount after a "¥" sign and the invitation
 * time.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationHistoryBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class InvitationHistoryAdapter extends BaseQuickAdapter<InvitationHistoryBean.DataBean, BaseViewHolder> {
    public InvitationHistoryAdapter() {
        super(R.layout.item_invitation_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationHistoryBean.DataBean item) {
        // The cast requires icon_iv in item_invitation_history to be a CircleImageView.
        Glide.with(mContext)
                .load(item.headUrl)
                .apply(MyApplication.optionsCircle)
                .into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.nickName);
        helper.setText(R.id.price_tv, "¥" + item.uil_count);
        helper.setText(R.id.time_tv, "邀请时间：" + item.uil_createTime);
    }
}
