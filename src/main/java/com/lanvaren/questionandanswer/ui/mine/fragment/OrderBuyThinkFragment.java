/*
 * Lists the current user's bought-topic orders in a paged, pull-to-refresh list, filtered by the
 * "type" argument, and lets each row be paid, paid again, cancelled, refunded, ended or evaluated
 * depending on its dot_status. setData loads pages of 10; a swipe refresh or an OrderBuyThinkEvent
 * resets the page to 1 and reloads. Paying goes initPop, then PayWindow (with an optional voucher
 * from VouchersActivity, kept in id and pos1), then buy or pay, and finally a WeChat request, an
 * Alipay task on a worker thread, or an immediate wallet success. utId and userId are written when
 * the server accepts the order and read by all three success paths to open PaySuccessActivity.
 * WeChat's result comes back later as an OrderBuyThinkFragmentEvent, and Alipay's comes back
 * through mHandler.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.OrderBuyThinkEvent;
import com.lanvaren.questionandanswer.event.OrderBuyThinkFragmentEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBuyThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.RefundThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.adapter.OrderBuyThinkAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBuyThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;
import com.lanvaren.questionandanswer.ui.think.activity.PaySuccessActivity;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Child fragment for one order tab; the layout supplies the RecyclerView, the SwipeRefreshLayout
 * and the root layout that PayWindow is anchored to.
 */
public class OrderBuyThinkFragment extends BaseFragment {
    /**
     * Value of Message.what used to route the Alipay result map from the payment thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    /**
     * Not bound by ButterKnife; it is taken from the inflated empty view in initView and handed to
     * showDError when a list load fails, so the error text appears where the empty list is shown.
     */
    TextView noData;

    /**
     * Created with the fragment, so it already exists when addListener, initView and the event
     * subscribers use it.
     */
    OrderBuyThinkAdapter adapter = new OrderBuyThinkAdapter();
    /**
     * 1-based page number sent to the server; load-more increments it, and refresh or
     * OrderBuyThinkEvent reset it to 1.
     */
    int page = 1;
    PayWindow payWindow;
    /**
     * Position of the voucher picked in VouchersActivity, or -1 for none; it is sent back to
     * VouchersActivity as "data" and reset by initPop for each new payment.
     */
    int pos1 = -1;

    /**
     * Kept in fields because each dialog's confirm listener cancels its own dialog through the
     * field, which is already assigned by the time the user taps.
     */
    MyDialog oneDialog, twoDialog;

    /**
     * Topic id and topic owner for the payment in progress, written in buy or pay once the server
     * answers and read by the success paths (wallet case, WeChat event, mHandler).
     */
    String utId;
    String userId;
    /**
     * Id of the selected voucher, or null when none is chosen; it is sent with buy and pay
     * requests.
     */
    String id;

    /**
     * setData reads the "type" argument on every request, so the fragment must be created through
     * this factory or getArguments() has nothing to read.
     */
    public static OrderBuyThinkFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        OrderBuyThinkFragment fragment = new OrderBuyThinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // Returns false so no title bar is built for this embedded list.
        return false;
    }

    /**
     * Left empty; the first load happens in initView instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void addListener() {
        // Increments page before calling setData, which captures the new value as its request
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        },recyclerView);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page; setData's page-1 branch then replaces the list instead
                // of appending to it.
                page = 1;
                setData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order detail with the topic id, the order id and the whole row bean.
                OrderBuyThinkBean.DataBean bean = (OrderBuyThinkBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(mActivity,OrderBuyThinkDetailActivity.class).putExtra("utId",bean.topicInfo.ut_id)
                    .putExtra("dotId",bean.dot_id).putExtra("item",bean));
            }
        });

        // Action buttons on a row; what each button does depends on the row's dot_status, and
        // statuses not listed in a switch do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBuyThinkBean.DataBean bean = (OrderBuyThinkBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.pay_bt:
                        // Status "0" opens a chat with the topic owner (chatType 1). Status "4"
                        // opens the pay window in "re" mode, which leads to buy. Status "-1" opens
                        // it in default mode, which leads to pay.
                        switch (bean.dot_status) {
                            case "0":
                                startActivity(new Intent(mActivity, ChatActivity.class).putExtra("userId",bean.topicInfo.ut_user_id).putExtra("chatType",1));
                                break;
                            case "4":
                                initPop(position,"re");
                                break;
                            case "-1":
                                initPop(position,"");
                                break;
                        }
                        break;
                    case R.id.cancel_bt:
                        // Status "0" asks to confirm a refund and calls backUserTopicOrder.
                        // Statuses "4" and "-1" both call cancelTopicOrder and differ only in
                        // their prompt text.
                        switch (bean.dot_status) {
                            case "0":
                                oneDialog = DialogBuilder.transparentSelectDialog(mActivity, "您确认申请退款?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneDialog.cancel();
                                        // The fast-click check guards only the refund request; the
                                        // two cancel branches call cancelTopicOrder directly.
                                        if (new ClickUtil().isNotFastClick()) {
                                            backUserTopicOrder(position);
                                        }
                                    }
                                });
                                break;
                            case "4":
                                oneDialog = DialogBuilder.transparentSelectDialog(mActivity,"确认要删除话题?",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneDialog.cancel();
                                        cancelTopicOrder(position);
                                    }
                                });
                                break;
                            case "-1":
                                oneDialog = DialogBuilder.transparentSelectDialog(mActivity, "确认要取消订单?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneDialog.cancel();
                                        cancelTopicOrder(position);
                                    }
                                });
                                break;
                        }
                        break;
                    case R.id.over_bt:
                        // Status "1" asks to confirm ending the service and calls endTopic; any
                        // other status opens the evaluation screen, passing the topic id under the
                        // key "udId".
                        if (bean.dot_status.equals("1")) {
                            twoDialog = DialogBuilder.transparentSelectDialog(mActivity, "结束服务后，对方将获得答谢金?", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    twoDialog.cancel();
                                    endTopic(position);
                                }
                            });
                        } else {
                            startActivity(new Intent(mActivity, ToEvaluateThinkActivity.class).putExtra("udId",bean.topicInfo.ut_id).putExtra("dotId",bean.dot_id));
                        }

                        break;
                }
            }
        });
    }

    /**
     * Requests one page of 10 orders for the current user and type. A page-1 result replaces the
     * list; later pages are appended. For example, page 3 returning 7 items appends them and calls
     * loadMoreEnd, while 10 items call loadMoreComplete so the next scroll asks for page 4.
     */
    void setData() {
        // Snapshot of the page this request was sent for, because the field can change (refresh or
        // another load-more) before the response arrives.
        final int requestPage = page;
        APPApi.getHttpService().getUserTopicBuyPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                getArguments().getString("type"), page, "10")
                .compose(XApi.<BaseModel<OrderBuyThinkBean>>getApiTransformer())
                .compose(XApi.<BaseModel<OrderBuyThinkBean>>getScheduler())
                .subscribe(new ApiSubscriber<OrderBuyThinkBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure load-more is stopped; on the first page the list is also
                        // emptied so the empty view and the error text in noData are shown.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<OrderBuyThinkBean.DataBean>());
                        }
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(OrderBuyThinkBean data) {
                        if (requestPage == 1) {
                            adapter.setNewData(data.data);
                        } else {
                            adapter.addData(data.data);
                            if (data.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Turns load-more back on after every success, including a page-1 refresh
                        // that replaced the list.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Creates a new purchase for the row's topic ("re" mode from status "4") with the chosen
     * payment type and voucher id, without an order id. The progress dialog is closed in both
     * callbacks before anything else runs.
     */
    void buy(int pos, String type) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().saveUserTopicBuy(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                adapter.getItem(pos).topicInfo.ut_id, type, id)
                .compose(XApi.<BaseModel<PayBean>>getApiTransformer())
                .compose(XApi.<BaseModel<PayBean>>getScheduler())
                .subscribe(new ApiSubscriber<PayBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(final PayBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // Here utId comes from the row itself, unlike pay, which takes it from the
                        // server response.
                        utId = adapter.getItem(pos).topicInfo.ut_id;
                        userId = adapter.getItem(pos).topicInfo.ut_user_id;
                        switch (type) {
                            case "0":
                                PayReq request = new PayReq();
                                request.appId = data.data.appid;
                                request.partnerId = data.data.partnerid;
                                request.prepayId = data.data.prepayid;
                                request.nonceStr = data.data.noncestr;
                                request.timeStamp = data.data.timestamp;
                                // Fixed package value that the WeChat app-pay request expects; the
                                // other fields are copied from the server's signed response.
                                request.packageValue = "Sign=WXPay";
                                request.sign = data.data.sign;
                                request.extData = "app data";
                                MyApplication.api.sendReq(request);
                                // Tags the pending WeChat payment with this fragment; the outcome
                                // arrives later through the OrderBuyThinkFragmentEvent subscriber,
                                // not here.
                                MyApplication.payType = "orderBuyThinkFragment";
                                break;
                            // Alipay path: the listed permissions are requested first; if they are
                            // refused only a toast is shown, and the order already created on the
                            // server is left as it is.
                            case "1":
                                ((BaseActivity) getActivity()).getRxPermissions()
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_PHONE_STATE)
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean granted) {
                                                if (granted) {
                                                    // payV2 blocks until the Alipay flow ends, so it
                                                    // runs on a new thread and passes its result map
                                                    // back through mHandler.
                                                    Runnable payRunnable = new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            PayTask alipay = new PayTask(mActivity);
                                                            Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                            Log.i("msp", result.toString());

                                                            Message msg = new Message();
                                                            msg.what = SDK_PAY_FLAG;
                                                            msg.obj = result;
                                                            // mHandler is bound to the looper of the thread that
                                                            // created the fragment, so handleMessage runs there
                                                            // and not on payThread.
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
                            // Wallet payment is completed by the server call itself, so success is
                            // shown at once; PaySuccessActivity opens only when utId is not empty.
                            case "3":
                                ToastUtils.showToast("支付成功");
                                if (!TextUtils.isEmpty(utId)) {
                                    startActivity(new Intent(mActivity, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the payment sheet for a row. id and pos1 are cleared first so a voucher picked for an
     * earlier order is not reused. The first listener opens VouchersActivity with request code
     * 102; the confirm listener reads the payment type chosen in PayWindow and calls buy for "re"
     * or pay otherwise, then closes the sheet.
     */
    void initPop(int pos, String type) {
        id = null;
        pos1 = -1;
        payWindow = new PayWindow(rootRl, mActivity, adapter.getItem(pos).topicInfo.ut_price, (view) -> {
            // Started from the host activity with request code 102; the chosen voucher is applied
            // in onActivityResult.
            mActivity.startActivityForResult(new Intent(mActivity, VouchersActivity.class)
                    .putExtra("data", pos1).putExtra("type", "select").putExtra("price", adapter.getItem(pos).topicInfo.ut_price), 102);
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("re")) {
                    buy(pos,payWindow.type);
                } else {
                    pay(payWindow.type,pos);
                }
                payWindow.close();
            }
        });
        payWindow.show();
    }

    /**
     * Continues payment on an existing order: unlike buy it also sends the row's dot_id, and it
     * takes utId from the server response. The type values are the ones given in the comment
     * inside onNext.
     */
    void pay(String type, int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().saveUserTopicPayContinue(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, adapter.getItem(pos).topicInfo.ut_id, type, id,
                adapter.getItem(pos).dot_id)
        .compose(XApi.<BaseModel<PublishFoudSuccessBean>>getApiTransformer())
        .compose(XApi.<BaseModel<PublishFoudSuccessBean>>getScheduler())
        .subscribe(new ApiSubscriber<PublishFoudSuccessBean>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
                showDError(error,null);
            }

            @Override
            public void onNext(final PublishFoudSuccessBean data) {
                RefreshDialog.getInstance().cancleShow();
                utId = data.data.utId;
                userId = adapter.getItem(pos).topicInfo.ut_user_id;
                //0微信1支付宝3钱包
                switch (type) {
                    case "0":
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
                        MyApplication.payType = "orderBuyThinkFragment";
                        break;
                    case "1":
                        ((BaseActivity) getActivity()).getRxPermissions()
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if (granted) {
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(mActivity);
                                                    Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                    Log.i("msp", result.toString());

                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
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
                    case "3":
                        ToastUtils.showToast("支付成功");
                        if (!TextUtils.isEmpty(utId)) {
                            startActivity(new Intent(mActivity, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Ends the service on the server. Then it ends any active call and sends three messages to the
     * topic owner: a CMD message with action "endService", a custom message naming the current
     * user, and a custom notice about the thank-you money. Finally it posts OrderBuyThinkEvent so
     * the list reloads.
     */
    void endTopic(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().endTopic(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, adapter.getItem(pos).topicInfo.ut_id, adapter.getItem(pos).dot_id)
                .compose(XApi.<BaseModel<BaseModel>>getApiTransformer())
                .compose(XApi.<BaseModel<BaseModel>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseBean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(baseBean.msg);
                        try {
                            // endCall throws EMNoActiveCallException when there is no call;
                            // catching it lets the chat messages below still be sent.
                            EMClient.getInstance().callManager().endCall();
                        } catch (EMNoActiveCallException e) {
                            e.printStackTrace();
                        }
                        // A CMD message carries only the "endService" action for the peer's client
                        // to react to; the two custom messages that follow are the visible text.
                        EMMessage msg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("endService");
                        msg1.setTo(adapter.getItem(pos).topicInfo.ut_user_id);
                        msg1.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(msg1);

                        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        emMessage.addBody(new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务"));
                        emMessage.setTo(adapter.getItem(pos).topicInfo.ut_user_id);
                        EMClient.getInstance().chatManager().sendMessage(emMessage);

                        //待需求方评价后，答谢金自动进入解决方账户
                        EMMessage emMessage1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        emMessage1.addBody(new EMCustomMessageBody("待需求方评价后,答谢金自动进入解决方账户"));
                        emMessage1.setTo(adapter.getItem(pos).topicInfo.ut_user_id);
                        EMClient.getInstance().chatManager().sendMessage(emMessage1);

                        // Received by this fragment's onResume(OrderBuyThinkEvent), which reloads
                        // from page 1, and by any other subscriber of this event.
                        EventBus.getDefault().post(new OrderBuyThinkEvent());
                    }
                });
    }

    /**
     * Cancels the order for statuses "4" and "-1", shows the server's message, and posts
     * OrderBuyThinkEvent so the list reloads from page 1.
     */
    void cancelTopicOrder(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().cancelTopicOrder(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, adapter.getItem(pos).topicInfo.ut_id, adapter.getItem(pos).dot_id)
                .compose(XApi.<BaseModel<BaseModel>>getApiTransformer())
                .compose(XApi.<BaseModel<BaseModel>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        EventBus.getDefault().post(new OrderBuyThinkEvent());
                    }
                });
    }

    /**
     * Requests a refund for a status "0" order. On success it shows the server message and opens
     * RefundThinkActivity with the row bean; it posts no reload event.
     */
    void backUserTopicOrder(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().backUserTopicOrder(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, adapter.getItem(pos).topicInfo.ut_id, adapter.getItem(pos).dot_id)
                .compose(XApi.<BaseModel<BaseModel>>getApiTransformer())
                .compose(XApi.<BaseModel<BaseModel>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        startActivity(new Intent(mActivity, RefundThinkActivity.class).putExtra("item", adapter.getItem(pos)));
                    }
                });
    }

    /**
     * Hides the BaseFragment loading view shown in initView and stops the swipe spinner if it is
     * running; it is called after every list response, success or failure.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard prevents a second registration, which EventBus would reject with an exception
        // if initData ran again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Handles the WeChat payment result for this fragment. errCode 0 is WeChat's success code; any
     * other value, including a user cancel, shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(OrderBuyThinkFragmentEvent event) {
        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            if (!TextUtils.isEmpty(utId)) {
                startActivity(new Intent(mActivity, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
            }
        }
    }

    /**
     * EventBus subscriber, not the lifecycle method, despite the name; it reloads the first page
     * after a payment, cancel or end changes an order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(OrderBuyThinkEvent event) {
        if (adapter != null) {
            page = 1;
            setData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays visible until refreshFinish runs after the first response.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated without a parent and set as the adapter's empty view; noData is kept so
        // showDError can write the error text into it.
        View noDataView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = noDataView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(noDataView);
        setData();
    }

    /**
     * Request code 102 returns the voucher picked in VouchersActivity. Its id and list position
     * are stored for the next buy or pay call, and the sheet's discount and total are updated, but
     * only while a PayWindow exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    if (payWindow != null) {
                        id = data.getStringExtra("id");
                        pos1 = data.getIntExtra("data", -1);
                        payWindow.vouchersTv.setText("-"+data.getStringExtra("price"));
                        // The total is the price plus the discount text, which starts with "-".
                        // For example, price "30" and voucher price "5" give a discount of "-5"
                        // and a total of "25.0".
                        payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price)+Float.parseFloat(payWindow.vouchersTv.getText().toString())));
                    }
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the SDK's result map; only the status is used to pick the
                    // branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        if (!TextUtils.isEmpty(utId)) {
                            startActivity(new Intent(mActivity,PaySuccessActivity.class).putExtra("data",utId).putExtra("userId",userId));
                        }
                    } else {
                        // Any status other than the success value shown above is reported as a
                        // failure, with no retry and no list reload.
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
