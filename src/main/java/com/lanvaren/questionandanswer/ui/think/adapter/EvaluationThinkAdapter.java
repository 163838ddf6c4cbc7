/*
 * Binds each comment entry of a ThinkDetailBean into an item_evaluation row. Each row gets a round
 * avatar loaded by Glide with the app's shared circle options, the nickname, time and text, and a
 * star rating.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

public class EvaluationThinkAdapter extends BaseQuickAdapter<ThinkDetailBean.DataBean.PlListBean, BaseViewHolder> {

    public EvaluationThinkAdapter() {
        super(R.layout.item_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThinkDetailBean.DataBean.PlListBean item) {
        Glide.with(mContext).load(item.xq_headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.xq_nickName);
        helper.setText(R.id.time_tv, item.dot_xq_time);
        helper.setText(R.id.content_tv, item.dot_xq_pj);
        AndRatingBar topTwoStart = helper.getView(R.id.top_two_start);
        // AndRatingBar takes a float, so dot_xq_zh is narrowed here and shown as given, with no
        // scaling.
        topTwoStart.setRating((float) item.dot_xq_zh);
    }
}
