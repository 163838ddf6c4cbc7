/*
 * Binds helper profile rows: avatar, name, rating, city, up to three images, help count, company
 * and position, service time and price. Each row also holds two nested lists built from the same
 * topicInfo data, one vertical and one horizontal. Which topic sections appear depends on
 * item.type and on whether topicInfo has entries. Touch listeners on both nested lists pass a
 * completed tap on to the row's itemView, so the whole row stays clickable.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThinkAdapter extends BaseQuickAdapter<ThinkBean.DataBean, BaseViewHolder> {
    public ThinkAdapter() {
        super(R.layout.item_think);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ThinkBean.DataBean item) {
        // In BaseViewHolder, setGone(id, true) shows a view and false removes it from layout. Type
        // "0" hides every topic section. Any other type shows them all when topicInfo has entries,
        // and when topicInfo is null or empty it keeps only goon_two_view.
        if (item.type.equals("0")) {
            helper.setGone(R.id.content_rv, false);
            helper.setGone(R.id.goon_one_view, false);
            helper.setGone(R.id.goon_two_view, false);
            helper.setGone(R.id.tip_rv, false);
            helper.setGone(R.id.price_tv, false);
        } else {
            if (item.topicInfo != null && item.topicInfo.size() > 0) {
                helper.setGone(R.id.content_rv, true);
                helper.setGone(R.id.tip_rv, true);
                helper.setGone(R.id.price_tv, true);
                helper.setGone(R.id.goon_one_view, true);
                helper.setGone(R.id.goon_two_view, true);
            } else {
                helper.setGone(R.id.content_rv, false);
                helper.setGone(R.id.tip_rv, false);
                helper.setGone(R.id.price_tv, false);
                helper.setGone(R.id.goon_one_view, false);
                helper.setGone(R.id.goon_two_view, true);
            }
        }

        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.nickName);
        helper.setText(R.id.awesome_tv, "给力值：" + item.awesome);
        helper.setText(R.id.city_tv, item.city);

        // 多图
        List<String> images = new ArrayList<>();
        // helpPics follows the same comma-split rule as the feed images. For example, "a,b,c,d"
        // gives four entries, of which the first three fill the three slots.
        if (!TextUtils.isEmpty(item.helpPics)) {
            images = Arrays.asList(item.helpPics.split(","));
        }
        switch (images.size()) {
            case 0:
                helper.setVisible(R.id.one_iv, false);
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 1:
                helper.setVisible(R.id.one_iv, true);
                Glide.with(mContext).load(images.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 2:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                Glide.with(mContext).load(images.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(images.get(1)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.two_iv));
                helper.setVisible(R.id.three_iv, false);
                break;
            default:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                helper.setVisible(R.id.three_iv, true);
                Glide.with(mContext).load(images.get(0)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext).load(images.get(1)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.two_iv));
                Glide.with(mContext).load(images.get(2)).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.three_iv));
                break;
        }

        helper.setText(R.id.help_num_tv, "已帮助" + item.helpCount + "人");
        // Company and position are joined with a hyphen, so a missing value still leaves the
        // separator visible.
        helper.setText(R.id.company_po_tv, item.company + "-" + item.position);
        helper.setText(R.id.one_time_tv, item.serviceTime);
        helper.setText(R.id.price_tv, "¥" + item.price + "起");

        // A new adapter and layout manager are created on every bind, so the nested list always
        // holds the current item's topicInfo even when the row view is reused.
        RecyclerView content_rv = helper.getView(R.id.content_rv);
        ThinkContentAdapter thinkContentAdapter = new ThinkContentAdapter();
        content_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        content_rv.setAdapter(thinkContentAdapter);
        thinkContentAdapter.setNewData(item.topicInfo);
        // A nested RecyclerView takes the touches inside its area. On finger-up after a tap the
        // row's own click is fired. Returning false lets the inner list still handle the event.
        content_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && ((RecyclerView) v).getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A gesture that ends in ACTION_UP without dragging the list fires the row click.
                    helper.itemView.performClick();
                }
                return false;
            }
        });

        // The same topicInfo list also feeds a horizontal list, which is rebuilt on every bind as
        // well.
        RecyclerView tip_rv = helper.getView(R.id.tip_rv);
        ThinkTipAdapter thinkTipAdapter = new ThinkTipAdapter();
        tip_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tip_rv.setAdapter(thinkTipAdapter);
        thinkTipAdapter.setNewData(item.topicInfo);
        // This follows the same forwarding rule as the content list: an up event while the list is
        // not being dragged clicks the row, and returning false keeps scrolling working.
        tip_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && ((RecyclerView) v).getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    helper.itemView.performClick();
                }
                return false;
            }
        });
    }
}
