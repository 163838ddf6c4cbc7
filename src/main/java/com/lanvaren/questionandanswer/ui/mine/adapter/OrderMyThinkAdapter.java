/*
 * Binds each topic order from ThinkBuyHistoryBean into a row showing the buyer's avatar and name,
 * purchase time, the topic's title, field, length and price, and a status label chosen from
 * dot_status. A single action button is shown only for statuses "1" ("取消服务") and "3" ("评价"), and
 * its taps are forwarded to the adapter's child-click listener.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkBuyHistoryBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderMyThinkAdapter extends BaseQuickAdapter<ThinkBuyHistoryBean.DataBean, BaseViewHolder> {


    public OrderMyThinkAdapter() {
        super(R.layout.item_order_my_think);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThinkBuyHistoryBean.DataBean item) {


        CircleImageView iconView = helper.getView(R.id.icon_iv);
        Glide.with(mContext).load(item.xq_headUrl).apply(MyApplication.optionsCircle).into(iconView);

        helper.setText(R.id.name_tv, item.xq_nickName);

        helper.setText(R.id.time_tv, "购买时间：" + item.dot_createTime);

        helper.setText(R.id.title_tv, item.topicInfo.ut_title);

        // Every listed status sets over_bt visibility. status_tv is never hidden in this adapter,
        // so it needs no reset.
        switch (item.dot_status) {

            case "0":
                helper.setText(R.id.status_tv, "待服务");
                helper.setText(R.id.over_bt, "取消服务");
                helper.setGone(R.id.over_bt, false);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF616B"));
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                break;
            case "1":
                helper.setText(R.id.status_tv, "服务中");
                helper.setText(R.id.over_bt, "取消服务");
                helper.setGone(R.id.over_bt, true);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF616B"));
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                break;
            case "2":
                helper.setText(R.id.status_tv, "待反馈");
                helper.setGone(R.id.over_bt, false);
                break;
            case "3":
                helper.setText(R.id.status_tv, "待评价");
                helper.setText(R.id.over_bt, "评价");
                helper.setGone(R.id.over_bt, true);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF5279"));
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                break;
            case "4":
                helper.setText(R.id.status_tv, "已完成");
                helper.setGone(R.id.over_bt, false);
                break;
        }
        helper.setText(R.id.tip_tv, item.topicInfo.fieldClass);
        // The length is shown as the raw ut_service_length value, with no unit appended.
        helper.setText(R.id.length_tv, "时长：" + item.topicInfo.ut_service_length);
        helper.setText(R.id.price_tv, "¥" + item.topicInfo.ut_price);
        // The owner's child-click listener receives over_bt taps and must read dot_status to tell
        // cancelling from evaluating.
        helper.addOnClickListener(R.id.over_bt);

    }

}
