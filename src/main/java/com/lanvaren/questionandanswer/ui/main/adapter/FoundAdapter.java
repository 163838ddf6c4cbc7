/*
 * Renders a mixed feed of demand posts and ad rows, choosing the layout from each item's type
 * through the two view-type keys. Content rows show poster info, up to three images, the demand
 * status and counters, and they wire like and bid buttons to network calls. When the server
 * answers, those calls invert the item's isDz or isTb flag in the adapter data, adjust the like
 * count and rebind the row with notifyItemChanged, so the next convert shows the new state. A
 * successful bid also posts a ReFoundEvent on the default EventBus. Ad rows can be removed
 * locally.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReFoundEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.utils.TimeUtils;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoundAdapter extends BaseMultiItemQuickAdapter<FoundBean.DataBean, BaseViewHolder> {

    /**
     * These are the view-type keys given to addItemType. The type each data item reports must
     * equal one of them for a layout to be found.
     */
    public static final int CONTENT = 0;
    public static final int AD = 1;

    /**
     * The list passed in becomes the adapter's data, and both layouts are registered before any
     * binding happens.
     */
    public FoundAdapter(List<FoundBean.DataBean> data) {
        super(data);
        addItemType(CONTENT, R.layout.item_found);
        addItemType(AD, R.layout.item_ad);
    }

    /**
     * Dispatches on the holder's view type. Content rows read demandInfo and ad rows read
     * advertInfo, so each must be present for its type.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FoundBean.DataBean item) {
        helper.getItemViewType();
        switch (helper.getItemViewType()) {
            case CONTENT:
                Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
                helper.setText(R.id.name_tv, item.nickName);
                helper.setText(R.id.credit_tv, "信用值：" + item.credit);
                helper.setText(R.id.city_tv, item.demandInfo.ud_city);
                // ud_createTime is parsed in the yyyy-MM-dd HH:mm:ss form and shown as a span
                // relative to now. If parsing throws, the raw string is shown instead.
                try {
                    helper.setText(R.id.time_tv, TimeUtils.getRecentTimeSpanByNow(getToLong(item.demandInfo.ud_createTime)));
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.setText(R.id.time_tv, item.demandInfo.ud_createTime);
                }
                helper.setText(R.id.tip_bt, item.classField);
                helper.setText(R.id.length_tv, "时长：" + item.demandInfo.ud_service_length + "分钟");
                helper.setText(R.id.price_tv, "¥" + item.demandInfo.ud_price);
                helper.setText(R.id.help_tv, String.valueOf(item.demandInfo.ud_dz_count));

                // The position is read when the click happens, not captured at bind time, so the
                // request targets the row's current place even after rows above it change.
                helper.setOnClickListener(R.id.help_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveUserDz(helper.getAdapterPosition());
                    }
                });
                // The icon follows isDz, which saveUserDz inverts after a successful response.
                if (item.isDz) {
                    helper.setImageResource(R.id.help_iv, R.drawable.dianzan_select);
                } else {
                    helper.setImageResource(R.id.help_iv, R.drawable.help);
                }
                // 多图
                List<String> images = new ArrayList<>();
                // tbPics is a comma-separated list. For example, "a.jpg,b.jpg" gives two entries,
                // which shows one_iv and two_iv and hides three_iv. A null or empty string leaves
                // the list empty and hides all three.
                if (!TextUtils.isEmpty(item.tbPics)) {
                    images = Arrays.asList(item.tbPics.split(","));
                }

                // Four or more images fall into the default branch, and only the first three are
                // shown.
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
                helper.setText(R.id.bid_count_tv, images.size() + "人已投标");
                // addOnClickListener registers the view for the adapter's item-child click
                // callback, so the click is handled by whoever sets that listener, not in this
                // class.
                helper.addOnClickListener(R.id.share_iv);
                helper.setText(R.id.comment_tv, String.valueOf(item.demandInfo.ud_pl_count));

                // ud_status is compared as a string. "0" is the only state in which the button's
                // look depends on isTb. "1" to "3" and "4" only change the label, and other values
                // set nothing here.
                switch (item.demandInfo.ud_status) {
                    case "0":
                        // If the user has already bid, the button is filled and labelled to cancel
                        // the bid. Otherwise it is outlined and labelled to bid.
                        if (item.isTb) {
                            helper.setTextColor(R.id.bid_bt, Color.parseColor("#ffffff"));
                            helper.setBackgroundRes(R.id.bid_bt, R.drawable.bg_medium_button);
                            helper.getView(R.id.bid_bt).setClickable(false);
                            helper.setText(R.id.bid_bt, "取消投标");
                        } else {
                            helper.setTextColor(R.id.bid_bt, Color.parseColor("#FF5A70"));
                            helper.setBackgroundRes(R.id.bid_bt, R.drawable.bg_medium_button_unselect);
                            helper.getView(R.id.bid_bt).setClickable(true);
                            helper.setText(R.id.bid_bt, "投标");
                        }
                        break;
                    case "1":
                    case "2":
                    case "3":
                        helper.setText(R.id.bid_bt, "服务中");
                        break;
                    case "4":
                        helper.setText(R.id.bid_bt, "已完成");
                        break;
                }

                //投标
                helper.setOnClickListener(R.id.bid_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks act only while the status is "0". A bid on one's own demand is
                        // refused with a toast, detected by comparing the item's userId with the
                        // logged-in user's id.
                        if (item.demandInfo.ud_status.equals("0")) {
                            if (item.userId.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                                ToastUtils.showToast("不能投标自己的需求");
                            } else {
                                bid(helper.getAdapterPosition());
                            }
                        }
                    }
                });

                //投诉
                helper.setOnClickListener(R.id.complaints_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the complaint dialog for this demand's id.
                        DialogBuilder.complaintsDialog(mContext, item.demandInfo.ud_id, "0");
                    }
                });

                helper.addOnClickListener(R.id.comment_ll);

                // The title view is hidden when ud_title is empty, but its text is still replaced,
                // so a reused row never keeps the previous title.
                helper.setVisible(R.id.content_tv, !TextUtils.isEmpty(item.demandInfo.ud_title));
                TextView contentTV = helper.getView(R.id.content_tv);
                contentTV.setText(item.demandInfo.ud_title);
                helper.setText(R.id.comment_tv, String.valueOf(item.demandInfo.ud_pl_count));
                break;
            case AD:
                // Ad rows show only the ad text. The delete icon removes the row from the
                // adapter's data at its current position, with no network call.
                helper.setText(R.id.content_tv, item.advertInfo.ai_content);
                helper.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(helper.getAdapterPosition());
                    }
                });
                break;
        }
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into epoch milliseconds using the device's default time
     * zone. A string that does not parse makes this throw, and convert catches that.
     */
    public long getToLong(String time) throws Exception {
        String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        long mi = sdf.parse(time).getTime();
        return mi;
    }

    /**
     * Requests a bid for the demand at pos with the current user's id and token, showing the
     * shared progress dialog until a reply or a failure arrives. On success isTb is inverted
     * locally rather than refetched, so the local flag relies on each successful call changing the
     * bid state once. The row is then rebound and a ReFoundEvent is posted.
     */
    void bid(final int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserBid(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, getItem(pos).demandInfo.ud_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtils.showToast(model.msg);
                        getItem(pos).isTb = !getItem(pos).isTb;
                        notifyItemChanged(pos);
                        RefreshDialog.getInstance().cancleShow();

                        EventBus.getDefault().post(new ReFoundEvent());
                    }
                });
    }

    /**
     * Uses the same request pattern for a like. On success isDz is inverted and ud_dz_count moves
     * one step in the matching direction: 5 becomes 6 when isDz turns true, and 6 goes back to 5
     * when it turns false.
     */
    void saveUserDz(final int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserDz(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token
                , getItem(pos).demandInfo.ud_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtils.showToast(model.msg);
                        getItem(pos).isDz = !getItem(pos).isDz;
                        if (getItem(pos).isDz) {
                            getItem(pos).demandInfo.ud_dz_count++;
                        } else {
                            getItem(pos).demandInfo.ud_dz_count--;
                        }
                        notifyItemChanged(pos);
                        RefreshDialog.getInstance().cancleShow();
                    }
                });
    }
}
