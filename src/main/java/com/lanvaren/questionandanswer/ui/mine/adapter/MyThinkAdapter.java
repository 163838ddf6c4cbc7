/*
 * Lists the user's published topics with title, content, field, duration, price, up to three
 * avatars of helped users and the help count. Delete opens a confirmation dialog. Confirming runs
 * delete(), which sends the topic id and removes the row on success. Look opens
 * OrderMyThinkActivity with the topic's ut_id. Edit opens PublishThinkActivity with the whole
 * item. Both pass their value under the key "data".
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderMyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishThinkActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyThinkAdapter extends BaseQuickAdapter<MyThinkBean.DataBean, BaseViewHolder> {
    /**
     * Holds the most recently opened confirmation dialog so its confirm handler can cancel it. All
     * rows share this one field, and each delete tap replaces it.
     */
    MyDialog myDialog;
    public MyThinkAdapter() {
        super(R.layout.item_my_think);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyThinkBean.DataBean item) {
        helper.setText(R.id.title_tv, item.topicInfo.ut_title);
        helper.setText(R.id.content_tv, item.topicInfo.ut_content);
        helper.setText(R.id.tip_tv, item.topicInfo.fieldClass);
        helper.setText(R.id.length_tv, "时长："+item.topicInfo.ut_service_length+"分钟");
        helper.setText(R.id.price_tv, "¥"+item.topicInfo.ut_price);
        // helpPics is split on commas. Empty or null leaves an empty list, so every avatar is
        // hidden. For example, "p1,p2,p3,p4" has size 4 and takes the default branch.
        List<String> styles = new ArrayList<>();
        if(!TextUtils.isEmpty(item.helpPics)){
            styles = Arrays.asList(item.helpPics.split(","));
        }
        int size = styles.size();
        // show up to three avatars of helped users
        switch (size) {
            // Every branch sets all three avatar views explicitly. Otherwise a recycled row would
            // keep avatars shown for an earlier item.
            case 0:
                helper.setVisible(R.id.one_iv, false);
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 1:
                helper.setVisible(R.id.one_iv, true);
                Glide.with(mContext)
                        .load(styles.get(0))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                helper.setVisible(R.id.two_iv, false);
                helper.setVisible(R.id.three_iv, false);
                break;
            case 2:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                Glide.with(mContext)
                        .load(styles.get(0))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext)
                        .load(styles.get(1))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                helper.setVisible(R.id.three_iv, false);
                break;
            // Covers three or more entries. Only the first three are loaded, and the rest are
            // ignored.
            default:
                helper.setVisible(R.id.one_iv, true);
                helper.setVisible(R.id.two_iv, true);
                helper.setVisible(R.id.three_iv, true);
                Glide.with(mContext)
                        .load(styles.get(0))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.one_iv));
                Glide.with(mContext)
                        .load(styles.get(1))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.two_iv));
                Glide.with(mContext)
                        .load(styles.get(2))
                        .apply(MyApplication.optionsCircle)
                        .into((CircleImageView) helper.getView(R.id.three_iv));
                break;
        }
        helper.setText(R.id.help_num_tv, "已帮助"+item.helpCount+"人");
        helper.setOnClickListener(R.id.delete_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm handler closes the dialog, then deletes the row at the position it
                // holds when confirmed, not when bound.
                myDialog = DialogBuilder.transparentSelectDialog(mContext, "您确定要删除当前话题吗?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.cancel();
                                delete(helper.getAdapterPosition());
                            }
                        });
            }
        });
        helper.setOnClickListener(R.id.look_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OrderMyThinkActivity.class)
                .putExtra("data", item.topicInfo.ut_id));
            }
        });
        helper.setOnClickListener(R.id.edit_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole item as the extra, while look passes only the topic id under
                // the same key.
                mContext.startActivity(new Intent(mContext, PublishThinkActivity.class)
                        .putExtra("data", item));
            }
        });
    }

    /**
     * The topic id is read from pos before the request, and the same index is removed after
     * success. A failure closes the dialog and shows the error message. Success removes the row
     * with no message.
     */
    void delete(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteMyTopic(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                getItem(pos).topicInfo.ut_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        RefreshDialog.getInstance().cancleShow();
                        remove(pos);
                    }
                });
    }
}
