/*
 * Binds the user's topics into item_mine_page_right rows: title, expandable content, field,
 * length, price, up to three helper avatars and the count of people helped. Each row's expand
 * state is kept in item.isSelect. The buy_bt, tousu and fenxaing buttons are only registered as
 * child clicks for the host to handle. Tapping the content text opens ThinkDetailActivity for that
 * topic.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;
import com.lanvaren.questionandanswer.weight.ExpandTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MinePageRightAdapter extends BaseQuickAdapter<MyThinkBean.DataBean, BaseViewHolder> {


    public MinePageRightAdapter() {
        super(R.layout.item_mine_page_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyThinkBean.DataBean item) {
        helper.setText(R.id.title_tv, item.topicInfo.ut_title);
        ExpandTextView et4 = helper.getView(R.id.content_tv);
        // The state is applied from the item, and the listener writes each change back. Without
        // that write-back, a row that is scrolled off and rebound would revert to its old state.
        et4.setExpand(item.isSelect);
        et4.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void statusChange(boolean isExpand) {
                item.isSelect = isExpand;
            }
        });
        et4.setText(item.topicInfo.ut_content);
        helper.setText(R.id.tip_tv, item.topicInfo.fieldClass);
        helper.setText(R.id.length_tv, "时长：" + item.topicInfo.ut_service_length + "分钟");
        helper.setText(R.id.price_tv, "¥" + item.topicInfo.ut_price);
        List<String> helpPic = new ArrayList<>();
        // helpPics is one comma-separated string. Null or empty leaves the list empty, and "a,b"
        // splits into two entries.
        if (!TextUtils.isEmpty(item.helpPics)) {
            helpPic = Arrays.asList(item.helpPics.split(","));
        }
        // Picks how many avatar slots to fill: two entries show one_iv and two_iv and hide
        // three_iv. Every branch sets all three slots because recycled rows keep the previous
        // row's visibility.
        switch (helpPic.size()) {
            case 0:
                helper.setVisible(R.id.one_iv, false);
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 1:
                helper.setVisible(R.id.one_iv, true);
                Glide.with(mContext).load(helpPic.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 2:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                Glide.with(mContext).load(helpPic.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(helpPic.get(1)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.two_iv));
                helper.setVisible(R.id.three_iv, false);
                break;
            // Three or more entries fill all slots with the first three URLs; any further entries
            // are not shown.
            default:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                helper.setVisible(R.id.three_iv, true);
                Glide.with(mContext).load(helpPic.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(helpPic.get(1)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.two_iv));
                Glide.with(mContext).load(helpPic.get(2)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.three_iv));
                break;
        }
        //3、设置帮助的人数
        helper.setText(R.id.help_num_tv, "已帮助" + item.helpCount + "人");
        // Registers child clicks only; the action runs in whatever OnItemChildClickListener the
        // host sets on this adapter.
        helper.addOnClickListener(R.id.buy_bt);
        helper.addOnClickListener(R.id.tousu);
        helper.addOnClickListener(R.id.fenxaing);
        et4.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up by the holder's position at click time rather than using the
                // one captured in convert, and passes its ut_id under the "data" extra.
                mContext.startActivity(new Intent(mContext, ThinkDetailActivity.class).putExtra("data", getItem(helper.getAdapterPosition()).topicInfo.ut_id));
            }
        });
    }
}
