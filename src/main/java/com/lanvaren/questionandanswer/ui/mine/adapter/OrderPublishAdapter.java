/*
 * Binds each published demand to one row of item_order_publish. convert fills the title, relative
 * creation time, tag, duration, price and like/comment counts from item.demandInfo, shows up to
 * three round thumbnails taken from the comma-separated tbPics, and then picks the status label
 * and the text, style and visibility of three action buttons from ud_status. getToLong turns the
 * creation time into epoch milliseconds for TimeUtils. The three buttons are registered as child
 * clicks, so the screen that owns the adapter decides what each tap does.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Row type is OrderPublishBean.DataBean; every displayed field except the tag and pictures is read
 * through its demandInfo.
 */
public class OrderPublishAdapter extends BaseQuickAdapter<OrderPublishBean.DataBean, BaseViewHolder> {

    /**
     * Supplies only the row layout; the rows come from the data list held by BaseQuickAdapter.
     */
    public OrderPublishAdapter() {
        super(R.layout.item_order_publish);
    }

    /**
     * Rows are recycled, so each picture branch sets the visibility of all three image views, and
     * each status branch sets the visibility of all three buttons, rather than relying on a
     * previous bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderPublishBean.DataBean item) {

        helper.setText(R.id.title_tv, item.demandInfo.ud_title);

        // Both a ParseException and a null creation time (SimpleDateFormat.parse throws on null)
        // end in the catch, which shows the raw string; a value without the seconds part, for
        // example, is displayed unchanged.
        try {
            helper.setText(R.id.time_tv, TimeUtils.getRecentTimeSpanByNow(getToLong(item.demandInfo.ud_createTime)));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.time_tv,item.demandInfo.ud_createTime);
        }

        helper.setText(R.id.tip_tv, item.classField);
        // ud_service_length is shown as it arrives, between the duration prefix and the minutes
        // suffix, with no unit conversion.
        helper.setText(R.id.length_tv, "时长：" + item.demandInfo.ud_service_length + "分钟");
        helper.setText(R.id.price_tv, "¥" + item.demandInfo.ud_price);
        helper.setText(R.id.praise_tv, String.valueOf(item.demandInfo.ud_dz_count));
        helper.setText(R.id.comment_tv, String.valueOf(item.demandInfo.ud_pl_count));

        // Starts empty so that a null or empty tbPics reaches case 0 and hides all three
        // thumbnails.
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(item.tbPics)) {
            // String.split drops trailing empty strings, so "a,b," yields two entries, while
            // "a,b,c,d" yields four, of which only the first three are displayed.
            String[] s = item.tbPics.split(",");
            list = Arrays.asList(s);
        }

        // Chooses by picture count: 0 hides all, 1 and 2 show that many, and the default branch
        // covers three or more.
        switch (list.size()) {
            case 0:
                helper.setVisible(R.id.one_iv, false);
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 1:
                helper.setVisible(R.id.one_iv, true);
                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 2:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(list.get(1)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                helper.setVisible(R.id.three_iv, false);
                break;
            default:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                helper.setVisible(R.id.three_iv, true);
                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(list.get(1)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                Glide.with(mContext).load(list.get(2)).apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.three_iv));
                break;
        }
        // The count is the number of tbPics entries, including any beyond the three thumbnails
        // shown.
        helper.setText(R.id.bid_count_tv, list.size() + "人已投标");

        // Only the statuses "0", "1", "2", "4" and "-2" have branches; each sets the status label
        // and all three buttons' visibility.
        switch (item.demandInfo.ud_status) {
            // In status "0" all three buttons are shown. The first is filled with white text when
            // a bidder is already chosen, meaning userZb exists with a non-empty db_user_id, and
            // bordered otherwise.
            case "0":
                helper.setText(R.id.status_tv, "待服务");
                helper.setGone(R.id.one_bt, true);
                helper.setGone(R.id.two_bt, true);
                helper.setGone(R.id.three_bt, true);

                if (item.demandInfo.userZb != null && !TextUtils.isEmpty(item.demandInfo.userZb.db_user_id)){
                    helper.setBackgroundRes(R.id.one_bt,R.drawable.bg_big_button_20);
                    helper.setTextColor(R.id.one_bt, Color.parseColor("#ffffff"));
                    helper.setText(R.id.one_bt, "更改投标人");
                }else {
                    helper.setBackgroundRes(R.id.one_bt,R.drawable.bg_button_border_20);
                    helper.setTextColor(R.id.one_bt, Color.parseColor("#FF5A70"));
                    helper.setText(R.id.one_bt, "选择投标人");
                }

                helper.setBackgroundRes(R.id.two_bt,R.drawable.bg_button_border_20);
                helper.setBackgroundRes(R.id.three_bt,R.drawable.bg_button_border_20);

                helper.setTextColor(R.id.two_bt, Color.parseColor("#FF5A70"));
                helper.setTextColor(R.id.three_bt, Color.parseColor("#FF5A70"));

                helper.setText(R.id.two_bt, "发起申请");
                helper.setText(R.id.three_bt, "取消需求");
                break;

            // In status "1" only the third button remains, offering to end the service.
            case "1":
                helper.setText(R.id.status_tv, "进行中");

                helper.setGone(R.id.one_bt, false);
                helper.setGone(R.id.two_bt, false);
                helper.setGone(R.id.three_bt, true);

                helper.setBackgroundRes(R.id.three_bt,R.drawable.bg_button_border_20);

                helper.setTextColor(R.id.three_bt, Color.parseColor("#FF5A70"));
                helper.setText(R.id.three_bt, "结束服务");
                break;

            // In status "2" only the third button remains, leading to the review.
            case "2":
                helper.setText(R.id.status_tv, "待评价");

                helper.setGone(R.id.one_bt, false);
                helper.setGone(R.id.two_bt, false);
                helper.setGone(R.id.three_bt, true);

                helper.setBackgroundRes(R.id.three_bt,R.drawable.bg_button_border_20);

                helper.setTextColor(R.id.three_bt, Color.parseColor("#FF5A70"));
                helper.setText(R.id.three_bt, "去评价");

                break;

            // In status "4" the second and third buttons are shown; the republish button is the
            // filled one.
            case "4":
                helper.setText(R.id.status_tv, "已完成");

                helper.setGone(R.id.one_bt, false);
                helper.setGone(R.id.two_bt, true);
                helper.setGone(R.id.three_bt, true);

                helper.setBackgroundRes(R.id.two_bt,R.drawable.bg_button_border_20);
                helper.setBackgroundRes(R.id.three_bt,R.drawable.bg_big_button_20);

                helper.setTextColor(R.id.two_bt, Color.parseColor("#FF5A70"));
                helper.setTextColor(R.id.three_bt, Color.parseColor("#ffffff"));

                helper.setText(R.id.two_bt, "删除需求");
                helper.setText(R.id.three_bt, "重新发布");
                break;

            // In status "-2" the second button cancels the order and the filled third button
            // resumes payment.
            case "-2":
                helper.setText(R.id.status_tv, "待支付");

                helper.setGone(R.id.one_bt, false);
                helper.setGone(R.id.two_bt, true);
                helper.setGone(R.id.three_bt, true);

                helper.setBackgroundRes(R.id.two_bt,R.drawable.bg_button_border_20);
                helper.setBackgroundRes(R.id.three_bt,R.drawable.bg_big_button_20);

                helper.setTextColor(R.id.two_bt, Color.parseColor("#FF5A70"));
                helper.setTextColor(R.id.three_bt, Color.parseColor("#ffffff"));

                helper.setText(R.id.two_bt, "取消订单");
                helper.setText(R.id.three_bt, "继续支付");
                break;
        }

        // The same three ids carry different actions depending on ud_status, so a child-click
        // handler keyed on the view id must also read the row's status.
        helper.addOnClickListener(R.id.one_bt);
        helper.addOnClickListener(R.id.two_bt);
        helper.addOnClickListener(R.id.three_bt);
    }

    /**
     * Parses a value in the form yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * milliseconds since the epoch. It throws ParseException on a mismatch, and the default
     * lenient parsing rolls out-of-range fields over (month 13 becomes January of the next year).
     */
    public long getToLong(String string) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(string);
        long millSec = date.getTime();
        return millSec;
    }
}
