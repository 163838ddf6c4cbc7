/*
 * Shows the detail of one demand that the current user published, and handles the actions its
 * current status allows. The caller's list item arrives as the "bean" extra and supplies the
 * demand id for most actions and the price for the payment popup. Each onResume re-fetches the
 * full detail by the "data" extra into item and redraws labels, button groups, reviews and order
 * info. Payment goes through pay(String), which asks the server to continue the order and then
 * hands off to Alipay on a worker thread or to WeChat, or finishes at once for balance. A
 * successful outcome, whether from mHandler, the EventBus subscriber or the balance branch,
 * reloads the page, and a voucher chosen in onActivityResult feeds its coupon id into the next
 * payment request.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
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
import com.lanvaren.questionandanswer.event.OrderPublishDetailEvent;
import com.lanvaren.questionandanswer.event.ReOrderPublishEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.adapter.EvaluationAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.EvaluationBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishDetailBean;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivity;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;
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

/**
 * 我发布的需求详情
 */
public class OrderPublishDetailActivity extends BaseActivity {
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.field_tv)
    QMUIAlphaTextView fieldTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.time_l)
    LinearLayout timeLl;
    @BindView(R.id.time_view)
    View timeView;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.all_money_tv)
    TextView allMoneyTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.preferential_money_tv)
    TextView preferentialMoneyTv;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.two_ll)
    LinearLayout twoLl;
    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.status_bt)
    Button statusBt;
    @BindView(R.id.evaluation_rv)
    RecyclerView evaluationRv;
    @BindView(R.id.over_bt)
    Button overBt;
    @BindView(R.id.evaluation_ll)
    LinearLayout evaluationLl;
    @BindView(R.id.pay_way_ll)
    LinearLayout payWalLl;
    @BindView(R.id.pay_time_ll)
    LinearLayout payTimeLl;
    @BindView(R.id.all_money_ll)
    LinearLayout allMoneyLl;
    @BindView(R.id.coupons_ll)
    LinearLayout couponsLl;
    @BindView(R.id.pay_money_ll)
    LinearLayout payMoneyLl;
    @BindView(R.id.re_publish_bt)
    Button rePublishBt;
    @BindView(R.id.delete_bt)
    Button deleteBt;
    @BindView(R.id.cancel_bt)
    Button cancelBt;
    @BindView(R.id.select_bid_bt)
    Button selectBidBt;
    @BindView(R.id.start_chat)
    Button startBt;
    /**
     * Summary passed in by the caller. Its demandInfo.ud_id is the id most actions send, and
     * demandInfo.ud_price seeds the payment popup, so it must be set before initPop runs.
     */
    OrderPublishBean.DataBean bean;
    /**
     * Detail from the latest getMyDemandInfoDetail response. It is null until the first response
     * arrives, and onViewClicked reads ud_status and userZb from it.
     */
    OrderPublishDetailBean.DataBean item;
    PayWindow payWindow;
    /**
     * Attached in initView; setData replaces its rows on every load.
     */
    EvaluationAdapter evaluationAdapter = new EvaluationAdapter();
    /**
     * Coupon id returned by VouchersActivity and sent as the last argument of saveUserPayContinue.
     * It stays null until a voucher comes back.
     */
    String id;
    /**
     * Voucher position passed through the "data" extra to and from VouchersActivity; -1 is the
     * value used when none has come back.
     */
    int pos = -1;
    /**
     * Holds the confirmation dialog now on screen, so that its own confirm listener can cancel it
     * before starting the request.
     */
    MyDialog myDialog;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("我发布的需求详情");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_publish_detail;
    }

    @Override
    protected void initView() {
        // Vertical list for the at most two review rows that setData builds.
        evaluationRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        evaluationRv.setAdapter(evaluationAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard stops a repeated initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be read before initPop, which dereferences bean.demandInfo for the price.
        bean = (OrderPublishBean.DataBean) getIntent().getSerializableExtra("bean");
        initPop();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Receives a payment outcome as an OrderPublishDetailEvent on the main thread. An errCode of 0
     * counts as success and reloads the detail so the new status shows; any other code only shows
     * a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(OrderPublishDetailEvent event) {
        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            setData();
        }
    }

    /**
     * Builds the payment popup once, using the demand price. Its first listener opens
     * VouchersActivity in select mode with request code 102, the current pos and the price, so the
     * result lands in onActivityResult. Its second listener pays with the method code the popup
     * holds in type, then closes the popup.
     */
    void initPop() {
        payWindow = new PayWindow(rootRl, mContext, bean.demandInfo.ud_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, VouchersActivity.class).putExtra("data", pos).putExtra("type", "select").putExtra("price", bean.demandInfo.ud_price), 102);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(payWindow.type);
                payWindow.close();
            }
        });
    }

    /**
     * Asks the server to continue paying for this demand with method code type and the chosen
     * coupon id, then completes the payment by that code: "1" goes to Alipay, "0" to WeChat, and
     * "3" needs no client step. A code outside these three gets the response but starts nothing.
     * The progress dialog shown first is closed in both callbacks.
     */
    void pay(String type) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .saveUserPayContinue(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, bean.demandInfo.ud_id, type, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PublishFoudSuccessBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(PublishFoudSuccessBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        switch (type) {
                            case "1":
                                // The Alipay branch first requests storage and phone-state
                                // permissions. If they are denied, no payment starts and only a
                                // toast appears; errors from the permission stream are ignored.
                                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if (granted) {
                                            // payV2 blocks until the user leaves the Alipay flow,
                                            // so it runs on a new thread. The result map travels
                                            // to mHandler as message what 1, to be handled on the
                                            // UI thread.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(mContext);
                                                    // payInfo comes from the server response; the
                                                    // returned map is parsed later by PayResult.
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
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                                break;
                            case "0":
                                // Fills a WeChat pay request from the server's prepay fields;
                                // packageValue is the fixed value the WeChat SDK uses for app
                                // payments.
                                PayReq request = new PayReq();
                                request.appId = data.data.appid;
                                request.partnerId = data.data.partnerid;
                                request.prepayId = data.data.prepayid;
                                request.nonceStr = data.data.noncestr;
                                request.timeStamp = data.data.timestamp;
                                request.packageValue = "Sign=WXPay";
                                request.sign = data.data.sign;
                                request.extData = "app data";
                                MyApplication.api.sendReq(request);
                                // Records which screen started this payment. No result is handled
                                // in this branch, which ends once the request is handed to
                                // MyApplication.api.
                                MyApplication.payType = "orderPublishDetail";
                                break;
                            case "3":
                                // No SDK is involved for this code, so the successful response
                                // alone leads to the success toast and a reload.
                                ToastUtils.showToast("支付成功");
                                setData();
                                break;
                        }
                    }
                });
    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * touch views. Only what 1, the Alipay result map, is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // A success status reloads the detail so the paid status shows; any other
                    // status only shows a failure toast.
                    ToastUtils.showToast("支付成功");
                    setData();
                } else {
                    ToastUtils.showToast("支付失败");
                }
            }
        }
    };

    /**
     * Reloads on every resume, so returning from bidder selection, evaluation, republishing or
     * refund shows the latest status without needing a result code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Fetches the detail by the demand id in the "data" extra and redraws the page from it. It
     * runs on each resume and after each successful payment or end of service, so every widget it
     * touches is set on each load.
     */
    void setData() {
        APPApi.getHttpService()
                .getMyDemandInfoDetail(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getIntent().getStringExtra("data"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OrderPublishDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(OrderPublishDetailBean bean) {
                        // Kept for onViewClicked, which checks ud_status and userZb on later
                        // clicks.
                        item = bean.data;
                        titleTv.setText(bean.data.ud_title);
                        fieldTv.setText(bean.data.classField);
                        lengthTv.setText("时长：" + bean.data.ud_service_length + "分钟");
                        priceTv.setText("¥" + bean.data.ud_price);
                        // An empty start time hides both the time row and its divider; the end
                        // time is shown only together with a start time.
                        if (TextUtils.isEmpty(bean.data.ud_service_startTime)) {
                            timeLl.setVisibility(View.GONE);
                            timeView.setVisibility(View.GONE);
                        } else {
                            timeLl.setVisibility(View.VISIBLE);
                            timeView.setVisibility(View.VISIBLE);
                            startTimeTv.setText("开始时间：" + bean.data.ud_service_startTime);
                            endTimeTv.setText("结束时间：" + bean.data.ud_service_endTime);
                        }
                        createTimeTv.setText(bean.data.ud_createTime);
                        // The status code picks the label and which buttons show. "0" shows twoLl;
                        // "1" and "2" show the single over button with end-service or evaluate
                        // text; "4" and "-2" show oneLl, whose delete and republish buttons get
                        // texts for a completed demand or an unpaid order. Any other code leaves
                        // the buttons as they were.
                        switch (bean.data.ud_status) {
                            case "0":
                                statusBt.setText("待服务");
                                twoLl.setVisibility(View.VISIBLE);
                                oneLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.GONE);
                                // With no bidder yet (userZb missing or its id empty), the
                                // outlined button asks the user to choose one; otherwise the
                                // filled button offers to change the bidder.
                                if (bean.data.userZb == null || TextUtils.isEmpty(bean.data.userZb.db_user_id)) {
                                    selectBidBt.setBackgroundResource(R.drawable.bg_button_border_20);
                                    selectBidBt.setTextColor(Color.parseColor("#FF5A70"));
                                    selectBidBt.setText("选择投标人");
                                } else {
                                    selectBidBt.setBackgroundResource(R.drawable.bg_big_button_20);
                                    selectBidBt.setTextColor(Color.parseColor("#ffffff"));
                                    selectBidBt.setText("更换投标人");
                                }
                                break;
                            case "2":
                                statusBt.setText("待评价");
                                twoLl.setVisibility(View.GONE);
                                oneLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.VISIBLE);
                                overBt.setText("去评价");
                                break;
                            case "1":
                                statusBt.setText("进行中");
                                twoLl.setVisibility(View.GONE);
                                oneLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.VISIBLE);
                                overBt.setText("结束服务");
                                break;
                            case "4":
                                statusBt.setText("已完成");
                                twoLl.setVisibility(View.GONE);
                                oneLl.setVisibility(View.VISIBLE);
                                overBt.setVisibility(View.GONE);
                                deleteBt.setText("删除需求");
                                rePublishBt.setText("重新发布");
                                break;
                            case "-2":
                                statusBt.setText("待支付");
                                oneLl.setVisibility(View.VISIBLE);
                                twoLl.setVisibility(View.GONE);
                                overBt.setVisibility(View.GONE);
                                deleteBt.setText("取消订单");
                                rePublishBt.setText("继续支付");
                                break;
                        }
                        // Builds at most two review rows, the requester's first and then the
                        // solver's, each added only when its text is non-empty. When pl is missing
                        // or both texts are empty, the list is hidden and receives an empty list.
                        List<EvaluationBean.DataBean> list = new ArrayList<>();
                        if (bean.data.pl == null || (TextUtils.isEmpty(bean.data.pl.dot_xq_pj) && TextUtils.isEmpty(bean.data.pl.dot_jj_pj))) {
                            evaluationRv.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(bean.data.pl.dot_xq_pj)) {
                                EvaluationBean.DataBean dataBean = new EvaluationBean.DataBean();
                                dataBean.type = "(需求方)";
                                dataBean.content = bean.data.pl.dot_xq_pj;
                                dataBean.headUrl = bean.data.pl.xq_headUrl;
                                dataBean.name = bean.data.pl.xq_nickName;
                                dataBean.start = bean.data.pl.dot_xq_zh;
                                dataBean.time = bean.data.pl.dot_xq_time;
                                list.add(dataBean);
                            }
                            if (!TextUtils.isEmpty(bean.data.pl.dot_jj_pj)) {
                                EvaluationBean.DataBean dataBean = new EvaluationBean.DataBean();
                                dataBean.type = "(解决方)";
                                dataBean.content = bean.data.pl.dot_jj_pj;
                                dataBean.headUrl = bean.data.pl.jj_headUrl;
                                dataBean.name = bean.data.pl.jj_nickName;
                                dataBean.start = bean.data.pl.dot_jj_xyd;
                                dataBean.time = bean.data.pl.dot_jj_time;
                                list.add(dataBean);
                            }

                        }
                        evaluationAdapter.setNewData(list);
                        // An empty pay type hides all five payment rows. Otherwise the method
                        // label follows the same codes pay(String) uses ("0" WeChat, "1" Alipay,
                        // "3" balance); an unknown code keeps the previous label while the time
                        // and amounts are still filled.
                        if (TextUtils.isEmpty(bean.data.userOrder.uo_payType)) {
                            payWalLl.setVisibility(View.GONE);
                            payTimeLl.setVisibility(View.GONE);
                            allMoneyLl.setVisibility(View.GONE);
                            couponsLl.setVisibility(View.GONE);
                            payMoneyLl.setVisibility(View.GONE);
                        } else {
                            switch (bean.data.userOrder.uo_payType) {
                                case "0":
                                    payWayTv.setText("微信支付");
                                    break;
                                case "1":
                                    payWayTv.setText("支付宝支付");
                                    break;
                                case "3":
                                    payWayTv.setText("余额支付");
                                    break;
                            }
                            payTimeTv.setText(bean.data.userOrder.uo_payTime);
                            allMoneyTv.setText(bean.data.userOrder.uo_orginal_price);
                            preferentialMoneyTv.setText(bean.data.userOrder.uo_coupon_price);
                            payMoneyTv.setText(bean.data.userOrder.uo_actual_price);
                        }

                    }
                });
    }

    /**
     * title_tv and select_bid_bt use the id from bean and work before any detail has loaded.
     * start_chat checks item itself, and the remaining cases read item.ud_status, so they expect
     * setData to have finished.
     */
    @OnClick({R.id.re_publish_bt, R.id.delete_bt, R.id.over_bt, R.id.cancel_bt, R.id.select_bid_bt, R.id.title_tv, R.id.start_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_tv:
                startActivity(new Intent(mContext, FoundDetailActivity.class).putExtra("data",bean.demandInfo.ud_id));
                break;
            case R.id.select_bid_bt://选择投标人
                startActivity(new Intent(mContext, SelectBidActivity.class).putExtra("data", bean.demandInfo.ud_id));
                break;
            case R.id.start_chat:
                // Without loaded detail, the handler starts a reload and asks the user to retry
                // instead of opening a chat.
                if (item==null){
                    ToastUtils.showToast("暂未获取到数据,请稍后再试");
                    setData();
                    return;
                }
                // A chat opens only with the selected bidder's user id, as chat type 1; before a
                // bidder is chosen, only a toast appears.
                if (item.userZb != null && !TextUtils.isEmpty(item.userZb.db_user_id)) {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", item.userZb.db_user_id).putExtra("chatType", 1));
                } else {
                    ToastUtils.showToast("您还没有选择中标人");
                }
                break;
            case R.id.re_publish_bt: //重新发布
                // Status "4" republishes through PublishFoundActivity with the demand id. Any
                // other status opens the payment popup, which is the button's role under "-2",
                // where it reads continue payment.
                if (item.ud_status.equals("4")) {
                    startActivity(new Intent(mContext, PublishFoundActivity.class).putExtra("data", bean.demandInfo.ud_id));
                } else {
                    payWindow.show();
                }
                break;
            case R.id.delete_bt://删除需求
                // Both branches send the same delUDInfo request; the status only changes the
                // prompt between deleting the demand and cancelling the order.
                if (item.ud_status.equals("4")) {
                    myDialog = DialogBuilder.transparentSelectDialog(mContext, "确认要删除需求?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            //删除需求
                            delUDInfo(bean.demandInfo.ud_id);
                        }
                    });
                } else {
                    myDialog = DialogBuilder.transparentSelectDialog(mContext, "确认要取消订单?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            //取消订单
                            delUDInfo(bean.demandInfo.ud_id);
                        }
                    });
                }
                break;
            case R.id.over_bt://结束服务
                // Status "1" ends the service after confirmation and passes the chosen bidder id
                // as the receiver of the notices. Any other status opens ToEvaluateActivity with
                // the summary bean, which matches the evaluate text set for status "2".
                if (item.ud_status.equals("1")) {
                    myDialog = DialogBuilder.transparentSelectDialog(mContext, "结束服务后，对方将获得答谢金?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            //结束服务
                            endDemand(bean.demandInfo.ud_id, item.userZb.db_user_id);
                        }
                    });
                } else {
                    //评价
                    startActivity(new Intent(mContext, ToEvaluateActivity.class).putExtra("data", bean));
                }
                break;
            case R.id.cancel_bt:
                myDialog = DialogBuilder.transparentSelectDialog(mContext, "确认要取消需求?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        if (new ClickUtil().isNotFastClick()){
                            //取消需求
                            deleteUserDemand(bean.demandInfo.ud_id);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 取消订单
     */
    void delUDInfo(String id) {
        // Serves both delete and cancel order. On success it shows the server message and posts
        // ReOrderPublishEvent; this screen stays open and does not reload itself here.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .delUDInfo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(model.msg);
                        EventBus.getDefault().post(new ReOrderPublishEvent());
                    }
                });
    }

    /**
     * 取消进行中需求
     */
    void deleteUserDemand(String res) {
        // On success, RefundActivity opens with the summary bean; the server message is not shown.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .deleteUserDemand(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, res)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        startActivity(new Intent(mContext, RefundActivity.class).putExtra("data", bean));
                    }
                });
    }

    /**
     * 结束服务
     */
    void endDemand(String id, String userId) {
        // Ends the service on the server by demand id, then notifies the bidder through the chat
        // SDK using userId.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .endDemand(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        // Any active call is hung up first. When none is active, the SDK throws
                        // EMNoActiveCallException, which is caught so that the notices below still
                        // go out.
                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (EMNoActiveCallException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showToast(model.msg);
                        // A command message with action endService goes first. Two custom messages
                        // follow: the current user's nickname with a notice that the service was
                        // ended, and a notice that the thanks money reaches the solver's account
                        // after the requester evaluates.
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("endService");
                        // The receiver is the bidder from the freshly loaded item.
                        message.setTo(userId);
                        message.addBody(cmdMessageBody);
                        EMClient.getInstance().chatManager().sendMessage(message);

                        EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody cmd = new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务");
                        message1.addBody(cmd);
                        message1.setTo(userId);
                        EMClient.getInstance().chatManager().sendMessage(message1);

                        EMMessage message2 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody cmd2 = new EMCustomMessageBody("待需求方评价后,答谢金自动进入解决方账户");
                        message2.addBody(cmd2);
                        message2.setTo(userId);
                        EMClient.getInstance().chatManager().sendMessage(message2);
                        // Reloads so the page reflects the status the server now reports.
                        setData();

                    }
                });
    }

    /**
     * Only request 102 with RESULT_OK is handled; leaving the voucher screen any other way keeps
     * the previous coupon id, pos and shown prices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 102) {
                // Stores the coupon id for the next pay request and the position for the next
                // VouchersActivity launch.
                id = data.getStringExtra("id");
                pos = data.getIntExtra("data", -1);
                // The discount is shown with a leading minus so that adding it to the base price
                // gives the total. For example, price "100" and voucher "20" give -20, and 100 +
                // -20 = 80, shown as "80.0". The base is payWindow.price, not the shown total, and
                // this code never changes it, so picking another voucher replaces the old discount
                // instead of stacking it.
                payWindow.vouchersTv.setText("-" + data.getStringExtra("price"));
                payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price) + Float.parseFloat(payWindow.vouchersTv.getText().toString())));
            }
        }
    }

}
