/*
 * Binds each purchased-topic order into a row with the seller's avatar and name, purchase time,
 * optional company and position, and the topic's title, field, length and price. dot_status picks
 * one of two layouts: statuses "-1", "0" and "4" show the status label and a bottom bar with two
 * buttons, while "1" and "2" hide that bar and show a top status label and a single over_bt
 * button. Button taps are not handled here; they are forwarded through the adapter's child-click
 * mechanism to whoever owns the adapter.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBuyThinkBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderBuyThinkAdapter extends BaseQuickAdapter<OrderBuyThinkBean.DataBean, BaseViewHolder> {
    public OrderBuyThinkAdapter() {
        super(R.layout.item_order_buy_think
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBuyThinkBean.DataBean item) {


        CircleImageView iconView = helper.getView(R.id.icon_iv);
        Glide.with(mContext).load(item.jj_headUrl).apply(MyApplication.optionsCircle).into(iconView);
        helper.setText(R.id.name_tv, item.jj_nickName);

        // dot_createTime is shown exactly as received, without reformatting.
        helper.setText(R.id.buy_time, "购买时间：" + item.dot_createTime);

        // TextUtils.isEmpty treats both null and "" as empty, which hides the line. For example,
        // compay "A" and position "B" render as "A-B".
        if (!TextUtils.isEmpty(item.compay)) {
            helper.setText(R.id.company_po_tv, item.compay + "-" + item.position);
            helper.setGone(R.id.company_po_tv, true);
        } else {
            helper.setGone(R.id.company_po_tv, false);
        }


        helper.setText(R.id.title_tv, item.topicInfo.ut_title);
        helper.setText(R.id.tip_tv, item.topicInfo.fieldClass);
        helper.setText(R.id.length_tv, "时长：" + item.topicInfo.ut_service_length + "分钟");
        helper.setText(R.id.price_tv, "¥" + item.topicInfo.ut_price);

        // Each branch sets the visibility of over_bt, status_tv, bottom_ll and top_status_tv
        // explicitly, because recycled rows keep whatever the previous binding left. In this
        // library setGone(id, true) means visible.
        switch (item.dot_status) {
            // Unpaid: the bottom bar offers "取消订单" and "继续支付", with the filled pay button style.
            case "-1":
                helper.setText(R.id.status_tv, "待支付");
                helper.setGone(R.id.over_bt, false);
                helper.setGone(R.id.status_tv, true);
                helper.setGone(R.id.bottom_ll, true);
                helper.setGone(R.id.top_status_tv, false);

                helper.setTextColor(R.id.status_tv, Color.parseColor("#FF606C"));

                helper.setText(R.id.cancel_bt, "取消订单");
                helper.setText(R.id.pay_bt, "继续支付");
                helper.setBackgroundRes(R.id.pay_bt, R.drawable.bg_button_14);
                helper.setTextColor(R.id.pay_bt, Color.parseColor("#ffffff"));

                break;
            // Awaiting service: the same bottom bar is relabelled "退款" and "发起服务", and the pay
            // button uses the bordered style.
            case "0":
                helper.setText(R.id.status_tv, "待服务");
                helper.setGone(R.id.over_bt, false);
                helper.setGone(R.id.status_tv, true);
                helper.setGone(R.id.bottom_ll, true);
                helper.setGone(R.id.top_status_tv, false);
                helper.setTextColor(R.id.status_tv, Color.parseColor("#666666"));
                helper.setText(R.id.cancel_bt, "退款");
                helper.setText(R.id.pay_bt, "发起服务");
                helper.setBackgroundRes(R.id.pay_bt, R.drawable.bg_button_border_14);
                helper.setTextColor(R.id.pay_bt, Color.parseColor("#FF4B81"));
                break;
            // In service: the bottom bar is hidden and the top label plus an over_bt labelled
            // "结束服务" are shown.
            case "1":
                helper.setText(R.id.status_tv, "服务中");
                helper.setGone(R.id.over_bt, true);
                helper.setGone(R.id.status_tv, false);
                helper.setGone(R.id.bottom_ll, false);
                helper.setGone(R.id.top_status_tv, true);
                helper.setText(R.id.top_status_tv, "服务中");
                helper.setText(R.id.over_bt, "结束服务");
                break;
            case "2":
                helper.setText(R.id.status_tv, "待评价");
                helper.setGone(R.id.over_bt, true);
                helper.setGone(R.id.status_tv, false);
                helper.setGone(R.id.bottom_ll, false);
                helper.setGone(R.id.top_status_tv, true);
                helper.setText(R.id.top_status_tv, "待评价");

                helper.setText(R.id.over_bt, "去评价");
                helper.setBackgroundRes(R.id.pay_bt, R.drawable.bg_button_border_14);
                helper.setTextColor(R.id.pay_bt, Color.parseColor("#FF4B81"));

                break;
            // Completed: the bottom bar returns with "删除话题" and "再次购买".
            case "4":
                helper.setText(R.id.status_tv, "已完成");
                helper.setGone(R.id.over_bt, false);
                helper.setGone(R.id.status_tv, true);
                helper.setGone(R.id.bottom_ll, true);
                helper.setGone(R.id.top_status_tv, false);
                helper.setTextColor(R.id.status_tv, Color.parseColor("#666666"));
                helper.setText(R.id.cancel_bt, "删除话题");
                helper.setText(R.id.pay_bt, "再次购买");
                helper.setBackgroundRes(R.id.pay_bt, R.drawable.bg_button_14);
                helper.setTextColor(R.id.pay_bt, Color.parseColor("#ffffff"));
                break;

        }

        // All three buttons are registered for child clicks, so the listener receives the view id
        // and must decide the action from that id and the item's dot_status.
        helper.addOnClickListener(R.id.cancel_bt);
        helper.addOnClickListener(R.id.pay_bt);
        helper.addOnClickListener(R.id.over_bt);
    }
}
