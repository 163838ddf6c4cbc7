/*
 * Binds published orders into item_mine_page_left rows. The avatar, nickname, credit and city come
 * from the order itself, while the title, time, field, length and price come from item.demandInfo.
 * The creation time is parsed by getToLong and shown relative to now.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MinePageLeftAdapter extends BaseQuickAdapter<OrderPublishBean.DataBean, BaseViewHolder> {


    public MinePageLeftAdapter() {
        super(R.layout.item_mine_page_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPublishBean.DataBean item) {
        //头像
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        //昵称
        helper.setText(R.id.name_tv, item.nickName);
        //信用值
        helper.setText(R.id.credit_tv, "信用值：" + item.credit);
        helper.setText(R.id.city_tv, item.city);
        // Any exception from parsing or from the relative-time helper lands in the catch. A time
        // string outside the expected pattern is then shown as its raw text.
        try {
            long to = getToLong(item.demandInfo.ud_createTime);
            helper.setText(R.id.time_tv, TimeUtils.getRecentTimeSpanByNow(to));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.time_tv, item.demandInfo.ud_createTime);
        }
        helper.setText(R.id.title_tv, item.demandInfo.ud_title);
        helper.setText(R.id.tip_tv, item.classField);
        // Length is in minutes: a value of 30 shows as "时长：30分钟".
        helper.setText(R.id.length_tv, "时长：" + item.demandInfo.ud_service_length + "分钟");
        helper.setText(R.id.price_tv, "¥" + item.demandInfo.ud_price);
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string, read in the device's default
     * time zone. A string of another shape makes parse throw ParseException.
     */
    public long getToLong(String time) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = formatter.parse(time);
        long ts = date.getTime();
        return ts;
    }
}
