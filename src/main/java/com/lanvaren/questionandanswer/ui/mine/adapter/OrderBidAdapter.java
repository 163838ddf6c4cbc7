/*
 * Binds each bid record into a list row showing an avatar, name, credit, city, the demand's title,
 * how long ago it was created, its field, length and price, plus one action button whose label,
 * look and behaviour depend on the demand's ud_status. Tapping the button opens a confirmation
 * dialog for status "0" or "1", or the evaluation screen for status "3". A confirmed dialog calls
 * bid or cancelDemand with the row's current position. Both requests show the shared progress
 * dialog, toast the server message and post ReOrderBidEvent on success. cancelDemand also ends any
 * active call and notifies the demand's owner with two chat messages.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReOrderBidEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateBidActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBidBean;
import com.lanvaren.questionandanswer.utils.TimeUtils;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OrderBidAdapter extends BaseQuickAdapter<OrderBidBean.DataBean, BaseViewHolder> {

    /**
     * Holds the most recently opened confirmation dialog. The confirm callbacks cancel it through
     * this field, so the click handler must assign it before the user can confirm.
     */
    MyDialog dialog;

    /**
     * Every row inflates item_order_bid; the adapter's data list supplies the DataBean items bound
     * in convert.
     */
    public OrderBidAdapter() {
        super(R.layout.item_order_bid
        );

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBidBean.DataBean item) {

        helper.addOnClickListener(R.id.over_bt);
        CircleImageView iconView = helper.getView(R.id.icon_iv);
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsCircle).into(iconView);

        helper.setText(R.id.name_tv, item.nickName);

        helper.setText(R.id.credit_tv, "信用值：" + item.credit);

        helper.setText(R.id.city_tv, item.city);

        // ud_createTime is expected as "yyyy-MM-dd HH:mm:ss". It is turned into epoch milliseconds
        // and shown relative to now; if parsing throws, the raw string is shown instead.
        try {
            helper.setText(R.id.time_tv, TimeUtils.getRecentTimeSpanByNow(getToLong(item.demandInfo.ud_createTime)));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.time_tv, item.demandInfo.ud_createTime);
        }
        helper.setText(R.id.title_tv, item.demandInfo.ud_title);

        // recycled rows may have hidden the status label
        helper.setGone(R.id.status_tv, true);
        // In this adapter library setGone(id, true) makes a view visible and false makes it gone.
        // Switching on a String throws NullPointerException when ud_status is null.
        switch (item.demandInfo.ud_status) {

            case "0":
                helper.setText(R.id.status_tv, "待服务");
                helper.setGone(R.id.over_bt, true);
                helper.setText(R.id.over_bt, "取消投标");
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF5A70"));
                break;
            case "1":
                helper.setText(R.id.status_tv, "服务中");
                helper.setGone(R.id.over_bt, true);
                helper.setText(R.id.over_bt, "取消服务");
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF5A70"));
                break;
            // Status "2" removes the button entirely, and the click handler has no "2" case
            // either.
            case "2":
                helper.setText(R.id.status_tv, "待反馈");
                helper.setGone(R.id.over_bt, false);
                break;
            case "3":
                helper.setText(R.id.status_tv, "待评价");
                helper.setGone(R.id.over_bt, true);
                helper.setText(R.id.over_bt, "去评价");
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_border_14);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#FF5A70"));


                break;
            // Only status "4" hides the status label. It shows a grey "已完成" button, and because
            // the click handler has no "4" case, tapping it does nothing.
            case "4":
                helper.setGone(R.id.status_tv, false);
                helper.setGone(R.id.over_bt, true);
                helper.setText(R.id.over_bt, "已完成");
                helper.setBackgroundRes(R.id.over_bt, R.drawable.bg_button_14_gray);
                helper.setTextColor(R.id.over_bt, Color.parseColor("#ffffff"));
                break;
        }
        helper.setText(R.id.tip_tv, item.classField);
        helper.setText(R.id.length_tv, "时长：" + item.demandInfo.ud_service_length + "分钟");
        helper.setText(R.id.price_tv, "¥" + item.demandInfo.ud_price);
        // A fresh listener is set on every bind and captures this row's item, so the action always
        // matches the status that was just bound.
        helper.setOnClickListener(R.id.over_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (item.demandInfo.ud_status) {

                    case "0":
                        // The position is read when the user confirms, not when the dialog opens,
                        // so it reflects any shift in the list while the dialog was up.
                        dialog = DialogBuilder.transparentSelectDialog(mContext, "您确定取消当前投标", v1 -> {
                            dialog.cancel();
                            bid(helper.getAdapterPosition());
                        });

                        break;
                    case "1":

                        dialog = DialogBuilder.transparentSelectDialog(mContext, "您确定取消当前服务", v1 -> {
                            dialog.cancel();
                            cancelDemand(helper.getAdapterPosition());
                        });
                        break;
                    case "3":
                        // The whole item goes out as the "data" extra; this putExtra call compiles
                        // only if DataBean is Serializable or Parcelable.
                        mContext.startActivity(new Intent(mContext, ToEvaluateBidActivity.class).putExtra("data", item));

                        break;
                }


            }
        });


    }

    /**
     * 字符串转long
     */
    public long getToLong(String str) throws Exception {
        long str2long;
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // reads the text in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the text does not match the pattern; convert catches it and
        // falls back to the raw text.
        Date dateStr = sdf.parse(str);
        str2long = dateStr.getTime();
        return str2long;
    }

    /**
     * Cancels the service for the demand in the row at pos. The result and the chat notifications
     * arrive asynchronously on the scheduler set by XApi.
     */
    void cancelDemand(int pos) {

        // The progress dialog opened here is closed in both onFail and onNext, so every path
        // through the request dismisses it.
        RefreshDialog.getInstance().showProcessDialog(mContext);

        // Sends the logged-in user's id and token with the row's demand id.
        // MyApplication.CurrentUser must already be populated.
        APPApi.getHttpService().cancelDemand(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getItem(pos).demandInfo.ud_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    protected void onFail(NetError e) {
                        ToastUtils.showToast(e.getMessage());
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel ditu) {
                        ToastUtils.showToast(ditu.msg);

                        // endCall throws EMNoActiveCallException when no call is running. That
                        // case is only logged, so the event and messages below still go out.
                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (EMNoActiveCallException emNoActiveCallException) {
                            emNoActiveCallException.printStackTrace();
                        }

                        EventBus.getDefault().post(new ReOrderBidEvent());

                        // A CMD message carrying the action "cancelService" is sent to the
                        // demand's owner, ud_user_id, so the other side's app can react to the
                        // cancellation.
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody body = new EMCmdMessageBody("cancelService");
                        // getItem(pos) is read again after the response, so the recipient depends
                        // on the list still holding the same demand at pos.
                        cmdMsg.setTo(getItem(pos).demandInfo.ud_user_id);
                        cmdMsg.addBody(body);
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                        // A second, custom message carries the current user's nickname followed by
                        // "取消了服务" to the same owner.
                        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        customMessage.addBody(new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "取消了服务"));
                        customMessage.setTo(getItem(pos).demandInfo.ud_user_id);
                        EMClient.getInstance().chatManager().sendMessage(customMessage);

                        RefreshDialog.getInstance().cancleShow();
                    }
                });

    }

    /**
     * Runs after the user confirms the "取消投标" dialog for status "0". On failure the error message
     * is shown and the progress dialog is closed.
     */
    void bid(int position) {

        RefreshDialog.getInstance().showProcessDialog(mContext);

        // Posts the row's demand id with the user's id and token to saveUserBid. On success the
        // server's msg is toasted and ReOrderBidEvent is posted before the progress dialog closes.
        APPApi.getHttpService().saveUserBid(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getItem(position).demandInfo.ud_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel userBean) {
                        ToastUtils.showToast(userBean.msg);
                        EventBus.getDefault().post(new ReOrderBidEvent());
                        RefreshDialog.getInstance().cancleShow();
                    }
                });
    }


}
