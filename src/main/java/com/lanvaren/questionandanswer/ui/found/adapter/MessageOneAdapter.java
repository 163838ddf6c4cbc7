/*
 * Lists user notices with a title, an unread dot, a head image, text and time, and routes a tap on
 * the detail link to a screen chosen by un_goods_type. Before navigating, look() reports the
 * notice id to the server with the current user's id and token; its result is not read, and
 * navigation goes ahead without waiting for the reply.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.activity.MessageDetailActivity;
import com.lanvaren.questionandanswer.ui.found.bean.MessageBean;
import com.lanvaren.questionandanswer.ui.found.bean.MessageDetailBean;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageOneAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {
    public MessageOneAdapter() {
        super(R.layout.item_message_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        helper.setText(R.id.type_tv, item.un_title);
        // The dot shows only when un_status is exactly "0"; any other value hides it.
        if (item.un_status.equals("0")) {
            helper.setGone(R.id.dot_view, true);
        } else {
            helper.setGone(R.id.dot_view, false);

        }
        Glide.with(mContext).load(item.un_headUrl).apply(MyApplication.optionsCircle).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.content_tv, item.un_content);
        helper.setText(R.id.time_tv, "消息时间：" + item.un_createTime);
        // Types "0", "1" and "2" show the detail link and "" hides it; any other value leaves its
        // visibility as it was.
        switch (item.un_goods_type) {
            case "0":
            case "1":
            case "2":
                helper.setVisible(R.id.go_detail, true);
                break;
            case "":
                helper.setVisible(R.id.go_detail, false);
                break;
        }
        helper.setOnClickListener(R.id.go_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                look(item.un_id);
                // Type "0" opens FoundDetailActivity and "1" opens ThinkDetailActivity, each with
                // un_goods_id as the "data" extra; every other type, "2" included, opens
                // MessageDetailActivity with the notice's title and content.
                switch (item.un_goods_type) {
                    case "0":
                        mContext.startActivity(new Intent(mContext, FoundDetailActivity.class).putExtra("data",item.un_goods_id));
                        break;
                    case "1":
                        mContext.startActivity(new Intent(mContext, ThinkDetailActivity.class).putExtra("data",item.un_goods_id));
                        break;
                    default:
                        mContext.startActivity(new Intent(mContext, MessageDetailActivity.class).putExtra("title",item.un_title).putExtra("content",item.un_content));

                        break;
                }
            }
        });

    }

    /**
     * Sends the notice id with the current user's id and token through the shared API transformer
     * and scheduler; both callbacks are empty, so a failure and the returned MessageDetailBean go
     * unused.
     */
    void look(String id) {
        APPApi.getHttpService().getUserNoticeDetailById(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token
                , id).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(MessageDetailBean messageDetailBean) {

                    }
                });
    }
}
