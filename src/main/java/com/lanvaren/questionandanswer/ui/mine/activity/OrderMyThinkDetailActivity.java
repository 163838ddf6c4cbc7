/*
 * Shows the details of one purchased topic order. The order is identified by the "utId" and
 * "dotId" intent extras, and the "data" extra supplies the status code that decides which sections
 * and buttons appear. setData fetches the detail in initData and again in every onResume, so the
 * first display issues two requests. Each response rebuilds the review list from the requester's
 * and solver's reviews. over_bt either cancels the service after a confirmation (status "0" or
 * "1") or opens the evaluation screen (status "3"). A cancel ends any active call, notifies the
 * user in the "userId" extra with a command and a custom chat message, and then reloads.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.EvaluationAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.EvaluationBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderThinkDetailBean;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderMyThinkDetailActivity extends BaseActivity {
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.field_tv)
    QMUIAlphaTextView fieldTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.status_bt)
    Button statusBt;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.evaluation_rv)
    RecyclerView evaluationRv;
    @BindView(R.id.evaluation_ll)
    LinearLayout evaluationLl;
    @BindView(R.id.over_bt)
    Button overBt;
    @BindView(R.id.bottom_ll)
    ShadowLayout bottomLl;
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    /**
     * Created once with the activity. Each response replaces its whole list through setNewData.
     */
    EvaluationAdapter evaluationAdapter = new EvaluationAdapter();
    /**
     * Assigned only in initData. Every later reload, including the one after a cancel, lays out
     * the buttons for this same value.
     */
    String status;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("话题详情");
        return true;
    }

    @Override
    protected void addListener() {
        // Opens the topic page, passing this order's utId as that screen's "data" extra.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ThinkDetailActivity.class).putExtra("data", getIntent().getStringExtra("utId")));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_my_think_detail;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initView() {
        evaluationRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        evaluationRv.setAdapter(evaluationAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The response callback switches on status, so status must be read here before setData's
        // response can arrive.
        status = getIntent().getStringExtra("data");
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return, for example after ToEvaluateMyThinkActivity, so the reviews and
        // times reflect the server's current state.
        setData();
    }

    void setData() {
        // Sends the user id, token, utId and dotId, the same four values that cancelTopic sends.
        APPApi.getHttpService().getUserTopicDetail(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("utId")
                , getIntent().getStringExtra("dotId")).
                compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).
                subscribe(new ApiSubscriber<OrderThinkDetailBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e,null);
                    }

                    @Override
                    public void onNext(OrderThinkDetailBean data) {
                        // The header always shows the logged-in user's avatar and nickname, not
                        // values from the response.
                        Glide.with(mContext).load(MyApplication.CurrentUser.userInfo.ui_headUrl).
                                apply(MyApplication.optionsCircle).into(iconIv);
                        nameTv.setText(MyApplication.CurrentUser.userInfo.ui_nickName);
                        // Rebuilt from scratch on every response, so the list holds 0, 1 or 2
                        // entries.
                        List<EvaluationBean.DataBean> list = new ArrayList<>();
                        // With no dot the section is hidden here, but the status switch below sets
                        // it visible again for "2", "3" and "4". For example, status "4" with a
                        // null dot ends with an empty, visible review section.
                        if (data.data.dot == null) {
                            evaluationLl.setVisibility(View.GONE);
                        } else {
                            // A party's review is added only when its text is non-empty. The
                            // requester's review always comes before the solver's.
                            if (!TextUtils.isEmpty(data.data.dot.dot_xq_pj)) {
                                EvaluationBean.DataBean xq = new EvaluationBean.DataBean();
                                xq.type = "(需求方)";
                                xq.content = data.data.dot.dot_xq_pj;
                                xq.headUrl = data.data.dot.xq_headUrl;
                                xq.name = data.data.dot.xq_nickName;
                                xq.start = data.data.dot.dot_xq_zh;
                                xq.time = data.data.dot.dot_xq_time;
                                list.add(xq);
                            }
                            if (!TextUtils.isEmpty(data.data.dot.dot_jj_pj)) {
                                EvaluationBean.DataBean xq = new EvaluationBean.DataBean();
                                xq.type = "(解决方)";
                                xq.content = data.data.dot.dot_jj_pj;
                                xq.headUrl = data.data.dot.jj_headUrl;
                                xq.name = data.data.dot.jj_nickName;
                                xq.start = data.data.dot.dot_jj_xyd;
                                xq.time = data.data.dot.dot_jj_time;
                                list.add(xq);
                            }
                        }

                        evaluationAdapter.setNewData(list);
                        titleTv.setText(data.data.topicInfo.ut_title);
                        fieldTv.setText(data.data.topicInfo.fieldClass);
                        lengthTv.setText("时长：" + data.data.topicInfo.ut_service_length + "分钟");
                        priceTv.setText("¥" + data.data.topicInfo.ut_price);
                        // Any status outside "0" to "4" leaves every view as the layout defined
                        // it.
                        switch (status) {
                            case "0":
                                overBt.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.GONE);
                                statusBt.setText("待服务");
                                overBt.setText("取消服务");
                                bottomLl.setVisibility(View.VISIBLE);
                                evaluationLl.setVisibility(View.GONE);
                                break;
                            case "1":
                                statusBt.setText("服务中");
                                overBt.setText("取消服务");
                                evaluationLl.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.VISIBLE);
                                break;
                            // No bottom action is offered for "2" or "4", so the bar is hidden for
                            // both.
                            case "2":
                                statusBt.setText("待反馈");
                                evaluationLl.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.GONE);
                                break;
                            case "3":
                                statusBt.setText("待评价");
                                // This label matches the "3" branch of onViewClicked, which opens
                                // the evaluation screen.
                                overBt.setText("去评价");
                                evaluationLl.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                statusBt.setText("已完成");
                                evaluationLl.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // Without a dot the time views keep whatever text they already had.
                        if (data.data.dot != null) {
                            startTimeTv.setText("开始时间：" + data.data.dot.serviceStart);
                            endTimeTv.setText("结束时间：" + data.data.dot.serviceEnd);
                        }
                    }
                });
    }

    @OnClick(R.id.over_bt)
    public void onViewClicked() {
        //按钮状态 0：待服务 1：服务中  2：待反馈  3：待评价  4：已完成
        switch (status) {
            case "0":
            case "1":
                // The dialog is kept in myDialog so its confirm listener can close it. cancelTopic
                // runs only after the user confirms.
                myDialog = DialogBuilder.transparentSelectDialog(mContext, "确认要取消当前服务?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                        cancelTopic();
                    }
                });
                break;

            case "3":
                // Forwards both ids so the evaluation screen addresses the same order.
                startActivity(new Intent(mContext, ToEvaluateMyThinkActivity.class).putExtra("utId", getIntent().
                        getStringExtra("utId")).putExtra("dotId", getIntent().getStringExtra("dotId")));
                break;
            // Taps in status "2", "4" or an unknown status do nothing.
            default:
                break;
        }
    }

    /**
     * Assigned when the cancel confirmation opens and closed from that dialog's confirm listener.
     */
    MyDialog myDialog;

    /**
     * Shows a progress dialog that both the failure path and the success path must hide.
     */
    void cancelTopic() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().cancelTopic(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("utId")
                , getIntent().getStringExtra("dotId")).
                compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).
                subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(e,null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        try {
                            // endCall throws when no call is active. Catching that lets the toast,
                            // notifications and reload still run.
                            EMClient.getInstance().callManager().endCall();
                        } catch (EMNoActiveCallException ex) {
                            ex.printStackTrace();
                        }
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        // The command message carries the "cancelService" action to the other
                        // user. The custom message that follows carries readable text built from
                        // the current user's nickname.
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("cancelService");
                        message.setTo(getIntent().getStringExtra("userId"));
                        message.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(message);
                        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        emMessage.addBody(new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName+"取消了服务"));
                        emMessage.setTo(getIntent().getStringExtra("userId"));
                        EMClient.getInstance().chatManager().sendMessage(emMessage);
                        // Refreshes the view with the order's post-cancel data.
                        setData();
                    }
                });
    }
}
