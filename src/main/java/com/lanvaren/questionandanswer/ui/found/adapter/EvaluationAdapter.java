/*
 * Fills an evaluation row with the reviewer's head image, name, time and text, and shows the star
 * score both as a number and on a rating bar.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.found.bean.EvaluationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationBean.DataBean, BaseViewHolder> {
    public EvaluationAdapter() {
        super(R.layout.item_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean.DataBean item) {
        // Two decimals are always shown, e.g. a start of 4.5 becomes "4.50" followed by the
        // suffix; the number is formatted in the default locale.
        helper.setText(R.id.start_num_tv,String.format("%.2f", item.start)+"星");
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        // Name and type are joined with no separator between them.
        helper.setText(R.id.name_tv, item.name+item.type);
        helper.setText(R.id.time_tv, item.time);
        helper.setText(R.id.content_tv, item.content);
        ((AndRatingBar)helper.getView(R.id.top_two_start)).setRating(item.start);
    }
}
