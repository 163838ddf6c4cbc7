/*
 * Shows the details of a topic order the current user bought, identified by the "utId" and "dotId"
 * intent extras, and offers the actions that fit the order's status. setData loads the order,
 * fills the views and stores status, userId and price in fields that the click handlers later
 * read, so the same button does different things depending on the status last loaded. A purchase
 * runs from initPop through buy or pay to a server call that returns payment parameters. The
 * result then arrives through one of three routes: an EventBus event for WeChat, mHandler for
 * Alipay, or immediately for balance. Every route that succeeds ends by calling setData again, as
 * do onResume and most order actions.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.OrderBuyThinkDetailEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.EvaluationAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.EvaluationBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderThinkDetailBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.think.activity.VouchersActivity;
import com.lanvaren.questionandanswer.utils.ClickUtil;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.PayWindow;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderBuyThinkDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.field_tv)
    QMUIAlphaTextView fieldTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.all_money_tv)
    TextView allMoneyTv;
    @BindView(R.id.preferential_money_tv)
    TextView preferentialMoneyTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.delete_bt)
    Button deleteBt;
    @BindView(R.id.re_publish_bt)
    Button rePublishBt;
    @BindView(R.id.status_bt)
    Button statusBt;
    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.two_ll)
    LinearLayout twoLl;
    @BindView(R.id.over_bt)
    Button overBt;
    @BindView(R.id.evaluation_ll)
    LinearLayout evaluationLl;
    @BindView(R.id.evaluation_rv)
    RecyclerView evaluationRv;
    @BindView(R.id.select_bid_bt)
    Button selectBidBt;
    @BindView(R.id.cancel_bt)
    Button cancelBt;
    @BindView(R.id.start_chat)
    Button startChatBt;

    /**
     * The payment window opened by the last initPop call; onActivityResult writes the chosen
     * voucher into it, so it is replaced each time the window is opened again.
     */
    PayWindow payWindow;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    EvaluationAdapter evaluationAdapter=new EvaluationAdapter();
    /**
     * Holds the last confirmation dialog so its own confirm listener can reach it through this
     * field and cancel it before running the action.
     */
    MyDialog myDialog;
    /**
     * id is the voucher id returned by VouchersActivity and stays null until one is picked; status
     * is the order's dot_status, or "" when the response has no dot; userId is the topic owner,
     * used as the chat and message target; price is the topic price passed to the payment window
     * and the voucher picker.
     */
    String id,status,userId,price;
    /**
     * Position of the selected voucher, sent back to VouchersActivity as "data" so it can mark the
     * earlier choice; -1 means none has been chosen yet.
     */
    int pos1=-1;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("我购买的话题详情");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buy_think_detail;
    }

    @Override
    protected void initView() {
        evaluationRv.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        evaluationRv.setAdapter(evaluationAdapter);
        setData();
    }

    void  setData(){
        // Uses the stored user id and token plus the two intent extras; the result replaces every
        // displayed value and the shared fields.
        APPApi.getHttpService().getUserTopicDetail(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OrderThinkDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(OrderThinkDetailBean data) {
                        // These three fields feed onViewClicked, buy, pay and endTopic, so they
                        // hold whatever the latest response carried.
                        userId=data.data.topicInfo.ut_user_id;
                        price=data.data.topicInfo.ut_price;
                        // With no dot record the status becomes "", which matches no case in any
                        // status switch, so buttons keep their previous text and visibility.
                        status=data.data.dot==null?"":data.data.dot.dot_status;
                        // Builds up to two evaluation rows, one for the requester and one for the
                        // solver, each added only when its review text is non-empty; for example,
                        // when only dot_xq_pj is set, the list holds a single row.
                        List<EvaluationBean.DataBean> list=new ArrayList<>();
                        if (data.data.dot==null){
                            evaluationLl.setVisibility(View.GONE);
                        }else {
                            if (!TextUtils.isEmpty(data.data.dot.dot_xq_pj)){
                                EvaluationBean.DataBean dataBean=new EvaluationBean.DataBean();
                                dataBean.type="(需求方)";
                                dataBean.content=data.data.dot.dot_xq_pj;
                                dataBean.headUrl=data.data.dot.xq_headUrl;
                                dataBean.name=data.data.dot.xq_nickName;
                                // For the requester, the rating comes from dot_xq_zh; the solver
                                // row below takes it from a different field, dot_jj_xyd.
                                dataBean.start=data.data.dot.dot_xq_zh;
                                dataBean.time=data.data.dot.dot_xq_time;
                                list.add(dataBean);
                            }
                            if (!TextUtils.isEmpty(data.data.dot.dot_jj_pj)){
                                EvaluationBean.DataBean dataBean=new EvaluationBean.DataBean();
                                dataBean.type="(解决方)";
                                dataBean.content=data.data.dot.dot_jj_pj;
                                dataBean.headUrl=data.data.dot.jj_headUrl;
                                dataBean.name=data.data.dot.jj_nickName;
                                dataBean.time=data.data.dot.dot_jj_time;
                                dataBean.start=data.data.dot.dot_jj_xyd;
                                list.add(dataBean);
                            }
                        }
                        // Replaces the adapter contents in full, so a missing dot or empty reviews
                        // leaves the list empty instead of showing stale rows.
                        evaluationAdapter.setNewData(list);
                        titleTv.setText(data.data.topicInfo.ut_title);
                        fieldTv.setText(data.data.topicInfo.fieldClass);
                        lengthTv.setText("时长："+data.data.topicInfo.ut_service_length+"分钟");
                        priceTv.setText("¥"+data.data.topicInfo.ut_price);
                        createTimeTv.setText(data.data.dot==null?"":data.data.dot.dot_createTime);
                        // Maps the payment code to a label: "0" WeChat, "1" Alipay, "3" balance,
                        // and "2" its own label; any other code leaves the previous text in place.
                        switch (data.data.userOrder.uo_payType){
                            case "0":
                                payWayTv.setText("微信");
                                break;
                            case "1":
                                payWayTv.setText("支付宝");
                                break;
                            case "2":
                                payWayTv.setText("PayPal");
                                break;
                            case "3":
                                payWayTv.setText("余额");
                                break;
                        }
                        payTimeTv.setText(data.data.userOrder.uo_payTime);
                        allMoneyTv.setText("¥"+data.data.userOrder.uo_orginal_price);
                        preferentialMoneyTv.setText("¥"+data.data.userOrder.uo_coupon_price);
                        payMoneyTv.setText("¥"+data.data.userOrder.uo_actual_price);
                        // Each status gets a layout: "-1" awaiting payment (cancel order /
                        // continue payment), "0" awaiting service (refund / start service), "1" in
                        // service (end service), "2" awaiting review (go review), "4" completed
                        // (delete topic / buy again). Statuses without a case, such as "3", leave
                        // the views as they were.
                        switch (status){
                            case "0":
                                statusBt.setText("待服务");
                                oneLl.setVisibility(View.VISIBLE);
                                twoLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.GONE);
                                evaluationLl.setVisibility(View.GONE);
                                deleteBt.setText("退款");
                                rePublishBt.setText("发起服务");
                                break;
                            case "1":
                                statusBt.setText("服务中");
                                oneLl.setVisibility(View.GONE);
                                twoLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.VISIBLE);
                                evaluationLl.setVisibility(View.GONE);
                                overBt.setText("结束服务");
                                break;
                            // In this case the oneLl buttons are hidden, so their text is left
                            // untouched.
                            case "2":
                                statusBt.setText("待评价");
                                overBt.setText("去评价");
                                oneLl.setVisibility(View.GONE);
                                twoLl.setVisibility(View.GONE);
                                evaluationLl.setVisibility(View.VISIBLE);
                                overBt.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                statusBt.setText("已完成");
                                oneLl.setVisibility(View.VISIBLE);
                                twoLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.GONE);
                                evaluationLl.setVisibility(View.VISIBLE);
                                deleteBt.setText("删除话题");
                                rePublishBt.setText("再次购买");
                                break;
                            case "-1":
                                statusBt.setText("待支付");
                                oneLl.setVisibility(View.VISIBLE);
                                twoLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.GONE);
                                deleteBt.setText("取消订单");
                                evaluationLl.setVisibility(View.GONE);
                                rePublishBt.setText("继续支付");

                                break;
                        }
                        // Start and end times fall back to an empty value after the label when
                        // there is no dot record.
                        startTimeTv.setText("开始时间："+(data.data.dot==null?"":data.data.dot.serviceStart));
                        endTimeTv.setText("结束时间："+(data.data.dot==null?"":data.data.dot.serviceEnd));
                    }
                });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // initData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(OrderBuyThinkDetailEvent event){

        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            setData();
        }

    }
    @Override
    protected void addListener() {
    }

    @OnClick({R.id.delete_bt, R.id.over_bt, R.id.re_publish_bt,R.id.title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_bt:
                // Cancelling ("-1") and deleting ("4") both call cancelTopicOrder with the same
                // ids; only the confirmation text differs.
                switch (status){
                    case "-1":
                        myDialog=DialogBuilder.transparentSelectDialog(mContext, "确认要取消订单?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.cancel();
                                cancelTopicOrder();
                            }
                        });
                        break;
                    case "0":
                        myDialog=DialogBuilder.transparentSelectDialog(mContext, "确认要退款?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.cancel();
                                // Refund requests pass through ClickUtil so that rapid repeated
                                // confirms do not send several refund calls.
                                if(new ClickUtil().isNotFastClick()){
                                    backUserTopicOrder();
                                }
                            }
                        });
                        break;
                    case "4":
                        myDialog=DialogBuilder.transparentSelectDialog(mContext, "确认要删除话题?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.cancel();
                                cancelTopicOrder();
                            }
                        });
                        break;
                }
                break;
            case R.id.over_bt:
                // over_bt is visible only for statuses "1" and "2": "1" ends the service, and any
                // other status opens the review screen.
                if (status.equals("1")){
                    myDialog=DialogBuilder.transparentSelectDialog(mContext, "结束服务后，对方将获得答谢金?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            endTopic();
                        }
                    });
                }else {
                    startActivity(new Intent(mContext,ToEvaluateThinkActivity.class)
                            .putExtra("udId",getIntent().getStringExtra("utId"))
                            .putExtra("dotId",getIntent().getStringExtra("dotId"))
                    );
                }
                break;
            case R.id.re_publish_bt:
                switch (status){
                    // "-1" continues paying the existing order (empty type makes initPop call
                    // pay), while "4" buys the topic again (type "re" makes it call buy).
                    case "-1":
                        initPop("");
                        break;
                    case "0":
                        // Starting the service needs the owner's id from a finished load; without
                        // it the user is asked to retry and a reload is started.
                        if (TextUtils.isEmpty(userId)){
                            ToastUtils.showToast("暂未获取到数据,请稍后再试");
                            setData();
                            return;
                        }
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("userId", userId)
                                .putExtra("chatType", 1)
                        );
                        break;
                    case "4":
                        initPop("re");
                        break;
                }
                break;
            case R.id.title_tv:
                // The topic detail screen receives the topic id under the key "data".
                startActivity(new Intent(mContext,ThinkDetailActivity.class)
                        .putExtra("data",getIntent().getStringExtra("utId"))
                );
                break;
        }
    }
    /**
     * Creates a new purchase of the topic; type is the payment method code read from the payment
     * window, and id is the chosen voucher, if any. The response's payment parameters are then
     * handed to the matching SDK.
     */
    void buy(String type){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserTopicBuy(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),type,id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PayBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(PayBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // A code with no case here, such as "2", only closes the progress dialog.
                        switch (type) {
                            case "0":
                                // Builds the WeChat app-pay request from the server's signed
                                // fields; packageValue must be the fixed "Sign=WXPay" for this
                                // kind of request.
                                PayReq req = new PayReq();
                                req.appId = data.data.appid;
                                req.partnerId=data.data.partnerid;
                                req.prepayId=data.data.prepayid;
                                req.nonceStr=data.data.noncestr;
                                req.timeStamp=data.data.timestamp;
                                req.packageValue = "Sign=WXPay";
                                req.sign=data.data.sign;
                                req.extData="app data";
                                MyApplication.api.sendReq(req);
                                // The WeChat result comes back later outside this activity; this
                                // flag is set to "orderBuyThinkDetail" at the same time, and the
                                // outcome reaches this screen as the OrderBuyThinkDetailEvent
                                // handled by pay(event).
                                MyApplication.payType="orderBuyThinkDetail";
                                break;
                            case "1"://支付宝
                                // Alipay is started only once both permissions are granted; a
                                // refusal shows a toast and no payment is made.
                                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // payV2 blocks until the user finishes paying, so it
                                                    // runs on its own thread and returns the result map
                                                    // to the main thread through mHandler with what = 1.
                                                    PayTask alipay = new PayTask(mContext);
                                                    Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                    Log.i("msp", result.toString());

                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } else {
                                            ToastUtils.showToast("请允许所需权限");
                                        }
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                });
                                break;
                            case "3"://余额
                                // A balance payment is settled by the server call itself, so
                                // success is reported right away and the order is reloaded.
                                ToastUtils.showToast("支付成功");
                                setData();
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the payment window for the current price; type "re" routes the confirm button to buy
     * (a new purchase), and anything else routes it to pay (paying the existing order).
     */
    void  initPop(String type){
        payWindow=new PayWindow(rootRl, mContext, price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voucher picker in select mode with request code 102; the picked
                // voucher is applied in onActivityResult.
                startActivityForResult(new Intent(mContext, VouchersActivity.class)
                        .putExtra("data",pos1)
                        .putExtra("type", "select")
                        .putExtra("price", price),102
                );
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("re")){
                    // The method code is read from the window when confirm is pressed, and the
                    // window is closed after the request has been sent.
                    buy(payWindow.type);
                }else {
                    pay(payWindow.type);
                }
                payWindow.close();
            }
        });
        payWindow.show();
    }

    /**定义Handler**/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        setData();
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Pays an order that already exists, for the "-1" status. It works like buy, but calls the
     * continue-payment endpoint and also sends the dotId, and the reply is read as
     * PublishFoudSuccessBean with the same payment fields.
     */
    void pay(String type){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserTopicPayContinue(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),type,id,getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PublishFoudSuccessBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(PublishFoudSuccessBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        switch (type) {
                            case "0":
                                // Same WeChat request as in buy; the result again arrives as an
                                // OrderBuyThinkDetailEvent.
                                PayReq req = new PayReq();
                                req.appId = data.data.appid;
                                req.partnerId=data.data.partnerid;
                                req.prepayId=data.data.prepayid;
                                req.nonceStr=data.data.noncestr;
                                req.timeStamp=data.data.timestamp;
                                req.packageValue = "Sign=WXPay";
                                req.sign=data.data.sign;
                                req.extData="app data";
                                MyApplication.api.sendReq(req);
                                MyApplication.payType="orderBuyThinkDetail";
                                break;
                            case "1":
                                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs the blocking Alipay call off the main thread
                                                    // and posts the result map to mHandler.
                                                    PayTask alipay = new PayTask(mContext);
                                                    Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                    Log.i("msp", result.toString());

                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } else {
                                            ToastUtils.showToast("请允许所需权限");
                                        }
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                });
                                break;
                            case "3":
                                // Balance payments finish on the server, so the order is reloaded
                                // straight away.
                                ToastUtils.showToast("支付成功");
                                setData();
                                break;
                        }
                    }
                });
    }

    /**
     * 取消话题订单
     */
    void cancelTopicOrder(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().cancelTopicOrder(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        setData();
                    }
                });
    }
    /**
     * 退款
     */
    void backUserTopicOrder(){
        // After the refund call succeeds, it opens RefundThinkActivity with the "item" extra this
        // screen was started with. It does not reload here; onResume reloads when the user comes
        // back.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().backUserTopicOrder(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        startActivity(new Intent(mContext,RefundThinkActivity.class)
                                    .putExtra("item",getIntent().getSerializableExtra("item"))
                        );
                    }
                });
    }
    /**
     * 开始服务
     */
    void startTopic(){
        // Tells the server the service has started, then opens a chat with the topic owner using
        // userId from the last load.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().startTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("userId", userId)
                                .putExtra("chatType", 1)
                        );
                    }
                });
    }

    /**
     * 结束服务
     */
    void endTopic(){
        // Ends the service on the server. It then hangs up any active call, reloads the order and
        // sends three messages to the topic owner.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().endTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getIntent().getStringExtra("utId"),getIntent().getStringExtra("dotId"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                      // EMNoActiveCallException is thrown when no call is active; it is only
                      // logged so the rest of the success handling still runs.
                      try {
                          EMClient.getInstance().callManager().endCall();
                      } catch (EMNoActiveCallException e) {
                          e.printStackTrace();
                      }
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        setData();
                        // The CMD message carries the action "endService" for the other client to
                        // act on, and it is not shown as a chat entry.
                        EMMessage message=  EMMessage.createSendMessage(EMMessage.Type.CMD);	//创建消息
                        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("endService");
                        message.setTo(userId);
                        message.addBody(cmdMessageBody);
                        EMClient.getInstance().chatManager().sendMessage(message);		//发送消息
                        // These two custom messages appear in the chat: one says the current user
                        // ended the service, and the other says the thanks payment reaches the
                        // solver once the requester has left a review.
                        EMMessage chatMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        chatMessage.addBody(new EMCustomMessageBody( MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务"));
                        chatMessage.setTo(userId);
                        EMClient.getInstance().chatManager().sendMessage(chatMessage);
                        EMMessage chatMessage2 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        chatMessage2.addBody(new EMCustomMessageBody( "待需求方评价后,答谢金自动进入解决方账户"));
                        chatMessage2.setTo(userId);
                        EMClient.getInstance().chatManager().sendMessage(chatMessage2);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings back the current status after returning from chat,
        // review, refund or the voucher picker.
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102, the voucher picker, is handled, and only when it returned RESULT_OK; a
        // cancelled pick keeps the previous voucher.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    // The voucher is applied only while a payment window exists, because the
                    // discount is shown inside it.
                    if (payWindow!=null){
                        id = data.getStringExtra("id");
                        pos1 = data.getIntExtra("data", -1);
                        payWindow.vouchersTv.setText("-"+data.getStringExtra("price"));
                        // vouchersTv holds the discount with a leading "-", so adding it subtracts
                        // the voucher. For example, a window price of "100" and a voucher price of
                        // "20" give "-20", and 100 + (-20) shows "80.0". Both strings must parse
                        // as floats.
                        payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price)+Float.parseFloat(payWindow.vouchersTv.getText().toString())));
                    }
                    break;
            }
        }
    }

}
