/*
 * Binds each top-level message under a demand, shows its replies in a nested vertical list, and
 * decides for each row whether the reply and delete controls appear. Those choices compare the
 * current user's id from MyApplication.CurrentUser with userId, with the message author and with
 * the reply authors. comment_bt and delete_iv are registered as child clicks, so the screen that
 * owns the adapter handles them.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaveMessageAdapter extends BaseQuickAdapter<FoudDetailBean.DataBean.DemandInfoBean.LyListBean, BaseViewHolder> {
    public LeaveMessageAdapter() {
        super(R.layout.item_leave_message);
    }

    /**
     * Compared with the current user's id to decide whether reply buttons may show; set it before
     * data is bound, since convert reads it on every bind.
     */
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoudDetailBean.DataBean.DemandInfoBean.LyListBean item) {
        LeaveMessageSecondAdapter adapter = new LeaveMessageSecondAdapter();
        RecyclerView recyclerView = helper.getView(R.id.second_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Replies go to the inner list only when the first reply has a non-empty dm_id, but the
        // visibility below depends on size alone, so a non-empty dm whose first id is empty shows
        // an empty list.
        if (item.dm.size() > 0 && !TextUtils.isEmpty(item.dm.get(0).dm_id)) {
            adapter.setNewData(item.dm);
        }

        if (item.dm.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);

        }

        Boolean ismyMeaage = false;
        for (FoudDetailBean.DataBean.DemandInfoBean.LyListBean.SecondLyBean secondLyBean : item.dm) {
            if (secondLyBean.dm_user_id.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                ismyMeaage = true;
            }
        }

        // comment_bt shows only when the current user matches userId and has not yet replied under
        // this message.
        if (!MyApplication.CurrentUser.userInfo.ui_user_id.equals(userId)) {
            helper.setGone(R.id.comment_bt, false);
        } else if (ismyMeaage) {
            helper.setGone(R.id.comment_bt, false);
        } else {
            helper.setGone(R.id.comment_bt, true);
        }
        helper.addOnClickListener(R.id.comment_bt);
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setOnClickListener(R.id.icon_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author's image opens MinePageActivity with the author id, except on
                // the current user's own messages.
                if (!item.dm_user_id.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                    mContext.startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", item.dm_user_id));
                }
            }
        });
        helper.setText(R.id.name_tv, item.nickName);
        helper.setText(R.id.time_tv, item.dm_creatTime);
        // Only the message's author sees delete_iv.
        if (item.dm_user_id.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
            helper.setGone(R.id.delete_iv, true);

        } else {
            helper.setGone(R.id.delete_iv, false);
        }
        helper.addOnClickListener(R.id.delete_iv);
        helper.setText(R.id.content_tv, item.dm_content);
    }
}
