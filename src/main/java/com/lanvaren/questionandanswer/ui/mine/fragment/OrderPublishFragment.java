/*
 * Shows the current user's published demands of one type in a paged list with pull-to-refresh, and
 * runs the follow-up actions on each demand. setData loads pages from getMyDemandInfoPageList
 * using the shared page counter: swipe-refresh and ReOrderPublishEvent reset it to 1, and
 * load-more increments it. Item buttons pick an action from the demand's ud_status, such as a
 * server call that ends, cancels or deletes the demand, a chat or evaluation screen, or a payment
 * popup. Payment calls saveUserPayContinue with an optional voucher chosen through
 * onActivityResult, then hands off to WeChat or Alipay or finishes at once. Payment results arrive
 * in pay(event) or mHandler, and server actions post ReOrderPublishEvent so the list reloads.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.Manifest;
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
import com.lanvaren.questionandanswer.event.OrderPublishFragmentEvent;
import com.lanvaren.questionandanswer.event.ReOrderPublishEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.RefundActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.SelectBidActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateActivity;
import com.lanvaren.questionandanswer.ui.mine.adapter.OrderPublishAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishSuccessActivity;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPublishFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    /**
     * Created with the fragment rather than in initView, so it already exists when onResume(event)
     * checks it, and it keeps its items across view rebuilds.
     */
    OrderPublishAdapter adapter = new OrderPublishAdapter();
    /**
     * Empty-view label from layout_no_data; setData's failure path passes it to showDError to show
     * the error text.
     */
    TextView noData;
    /**
     * Kept in fields so each confirm listener can cancel the dialog it was built with; oneDialog
     * serves two_bt and twoDialog serves three_bt.
     */
    MyDialog oneDialog, twoDialog;
    /**
     * 1-based page requested by the next setData call; 1 means replace the list, higher values
     * append to it.
     */
    int page = 1;
    /**
     * Demand id returned by the last saveUserPayContinue; every success path checks it before
     * opening PublishSuccessActivity.
     */
    String udId;
    /**
     * Id of the voucher chosen in VouchersActivity, or null for none; it is sent as the last
     * argument of saveUserPayContinue.
     */
    String id;
    /**
     * Voucher position returned by VouchersActivity, or -1 when none is picked; it is passed back
     * when that screen is opened again.
     */
    int pos = -1;
    PayWindow payWindow;

    /**
     * The type string is stored in the arguments, and every setData call reads it as the list
     * filter sent to the server.
     */
    public static OrderPublishFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        OrderPublishFragment fragment = new OrderPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The isRegistered check avoids EventBus's error on a second register of the same
        // subscriber if initData runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared counter before loading; setData snapshots it so the response
                // is handled for the page that was asked for.
                page++;
                setData();
            }
        }, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderPublishBean.DataBean bean = (OrderPublishBean.DataBean) adapter.getItem(position);
                // Passes the demand id separately and also the whole bean, so the detail screen
                // gets both.
                startActivity(new Intent(mActivity, OrderPublishDetailActivity.class).putExtra("data", bean.demandInfo.ud_id)
                        .putExtra("bean", bean));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderPublishBean.DataBean bean = (OrderPublishBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.one_bt:
                        startActivity(new Intent(mActivity, SelectBidActivity.class).putExtra("data", bean.demandInfo.ud_id));
                        break;
                    case R.id.two_bt:
                        // two_bt does a different thing for each status: "-2" cancels the order,
                        // "0" opens chat with the winning bidder, "4" deletes the demand; other
                        // statuses do nothing.
                        switch (bean.demandInfo.ud_status) {
                            case "-2":
                                oneDialog = DialogBuilder.transparentSelectDialog(mActivity, "确认要取消订单?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        oneDialog.cancel();
                                        // Both "-2" and "4" end in delUDInfo; only the confirm
                                        // text differs.
                                        delUDInfo(bean.demandInfo.ud_id);
                                    }
                                });
                                break;
                            case "0":
                                // An empty db_user_id means no winning bidder has been chosen yet,
                                // so there is no one to chat with.
                                if (!TextUtils.isEmpty(bean.demandInfo.userZb.db_user_id)) {
                                    startActivity(new Intent(mActivity, ChatActivity.class)
                                            .putExtra("userId", bean.demandInfo.userZb.db_user_id).
                                                    putExtra("chatType", 1));
                                } else {
                                    ToastUtils.showToast("您还没有选择中标人");
                                }
                                break;
                            case "4":
                                oneDialog = DialogBuilder.transparentSelectDialog(mActivity, "确认要删除需求?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        oneDialog.cancel();
                                        delUDInfo(bean.demandInfo.ud_id);
                                    }
                                });
                                break;

                        }
                        break;
                    case R.id.three_bt:
                        // three_bt actions by status: "0" cancels with a refund, "1" ends service,
                        // "2" opens evaluation, "-2" shows the payment popup, "4" opens
                        // PublishFoundActivity with the demand id.
                        switch (bean.demandInfo.ud_status) {
                            case "0":
                                twoDialog = DialogBuilder.transparentSelectDialog(mActivity, "确认要取消需求?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        twoDialog.cancel();
                                        ClickUtil clickUtil = new ClickUtil();
                                        // deleteUserDemand runs only when isNotFastClick returns
                                        // true.
                                        if (clickUtil.isNotFastClick()) {
                                            deleteUserDemand(position);
                                        }
                                    }
                                });
                                break;
                            case "1":
                                twoDialog = DialogBuilder.transparentSelectDialog(mActivity, "结束服务后，对方将获得答谢金?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        twoDialog.cancel();
                                        // The winning bidder's user id is passed so endDemand can
                                        // send the chat notices to that user.
                                        endDemand(bean.demandInfo.ud_id, bean.demandInfo.userZb.db_user_id);
                                    }
                                });
                                break;
                            case "2":
                                startActivity(new Intent(mActivity, ToEvaluateActivity.class)
                                        .putExtra("data", bean));
                                break;
                            case "-2":
                                initPop(position);
                                break;
                            case "4":
                                startActivity(new Intent(mActivity, PublishFoundActivity.class)
                                        .putExtra("data", bean.demandInfo.ud_id));
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Ends the demand on the server, then tells the bidder (id) over the chat SDK and reloads the
     * list; udId here is the parameter, not the field.
     */
    void endDemand(String udId, String id) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().endDemand(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, udId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Hides the progress dialog on both paths so it never stays on screen
                        // after the request ends.
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(model.msg);

                        try {
                            // Ends any running call with the bidder; with no call active the SDK
                            // throws EMNoActiveCallException, which is only logged.
                            EMClient.getInstance().callManager().endCall();
                        } catch (EMNoActiveCallException e) {
                            e.printStackTrace();
                        }
                        // A CMD message carries the "endService" action to the bidder's client
                        // without showing a chat bubble.
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("endService");
                        cmdMsg.setTo(id);
                        cmdMsg.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                        // First custom message: a notice in the chat that the current user's
                        // nickname ended the service.
                        EMMessage customMsg0 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        String msg0 = MyApplication.CurrentUser.userInfo.ui_nickName + "终止了服务";
                        EMCustomMessageBody body0 = new EMCustomMessageBody(msg0);
                        customMsg0.addBody(body0);
                        customMsg0.setTo(id);
                        EMClient.getInstance().chatManager().sendMessage(customMsg0);

                        // Second custom message, a fixed notice about how the thank-you money is
                        // released, sent to the same recipient.
                        EMMessage customMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        String msg = "待需求方评价后,答谢金自动进入解决方账户";
                        EMCustomMessageBody body = new EMCustomMessageBody(msg);
                        customMsg.addBody(body);
                        customMsg.setTo(id);
                        EMClient.getInstance().chatManager().sendMessage(customMsg);
                        // Handled by onResume(ReOrderPublishEvent) here and by any other
                        // subscriber, which resets to page 1 and reloads.
                        EventBus.getDefault().post(new ReOrderPublishEvent());
                    }
                });
    }

    /**
     * Removes a demand by id on the server; used for both cancelling an order and deleting a
     * demand, then reloads the list via the event.
     */
    void delUDInfo(String id) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().delUDInfo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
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
     * Cancels the demand at adapter position pos, then opens RefundActivity for it; the list is
     * not reloaded here.
     */
    void deleteUserDemand(int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().deleteUserDemand(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token
                , ((OrderPublishBean.DataBean) adapter.getItem(pos)).demandInfo.ud_id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();

                        // Reads the item again at the same position when the response arrives, so
                        // it relies on the list not changing in between.
                        startActivity(new Intent(mActivity, RefundActivity.class)
                                .putExtra("data", adapter.getItem(pos)));
                    }
                });
    }

    /**
     * Requests one page of 10 demands for this fragment's type and either replaces or extends the
     * adapter data.
     */
    void setData() {
        // Snapshot of the page at request time; the page field can change again through load-more
        // or refresh before the response arrives.
        final int requestPage = page;
        APPApi.getHttpService().getMyDemandInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id
                , MyApplication.CurrentUser.userInfo.ui_token, page, "10"
                , getArguments().getString("type"))
                .compose(XApi.<OrderPublishBean>getApiTransformer())
                .compose(XApi.<OrderPublishBean>getScheduler())
                .subscribe(new ApiSubscriber<OrderPublishBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Stops further load-more calls after an error; a later refresh turns it
                        // back on.
                        adapter.loadMoreEnd();
                        // Clears the list when the first page fails, so the empty view (with the
                        // error text in noData) is shown instead of old rows.
                        if (page == 1)
                            adapter.setNewData(new ArrayList<OrderPublishBean.DataBean>());
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(OrderPublishBean bean) {
                        // Page 1 replaces everything; for example a refresh that returns 3 items
                        // shows exactly those 3.
                        if (requestPage == 1) {
                            adapter.setNewData(bean.data);
                        } else {
                            adapter.addData(bean.data);
                            // Page size is 10, so a short page means nothing is left: 7 items ends
                            // load-more, 10 items allows another request.
                            if (bean.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Turned back on after every successful load, so a refresh after an
                        // earlier loadMoreEnd or error allows paging again.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Ends both loading indicators: the initial loadingView and the swipe spinner, if it is
     * running.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        // swipeRefresh is null-checked because the response can arrive after the view binding has
        // been cleared.
        if (null != swipeRefresh && swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }

    /**
     * Receives the WeChat payment result on the main thread; errCode 0 is success, any other value
     * is failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(OrderPublishFragmentEvent event) {
        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            // udId is set only by a successful saveUserPayContinue response, so the success screen
            // opens only after this fragment started a payment.
            if (!TextUtils.isEmpty(udId))
                startActivity(new Intent(mActivity, PublishSuccessActivity.class).putExtra("data", udId));
        }
    }

    /**
     * Reload trigger posted by endDemand and delUDInfo (and any other poster of this event);
     * starts again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(ReOrderPublishEvent event) {
        if (adapter != null) {
            page = 1;
            setData();
        }
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shown until the first response; refreshFinish hides it on success or failure.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view is inflated without a parent because the adapter attaches it itself.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = (TextView) emptyView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(emptyView);
        setData();
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Receives the Alipay result from the background thread started in pay; a Handler built
     * without a Looper uses the creating thread's one, so this code runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the Map returned by PayTask.payV2, and what == 1 marks it as
                    // that result.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtils.showToast("支付成功");
                        if (!TextUtils.isEmpty(udId))
                            startActivity(new Intent(mActivity, PublishSuccessActivity.class).putExtra("data", udId));
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the payment popup for the item at position with its price, first clearing any voucher
     * chosen for an earlier popup.
     */
    void initPop(int position) {
        id = null;
        pos = -1;
        payWindow = new PayWindow(rootRl, mActivity, ((OrderPublishBean.DataBean) adapter.getItem(position)).demandInfo.ud_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on the activity with request code 102; the result comes back through
                // onActivityResult here.
                mActivity.startActivityForResult(new Intent(mActivity, VouchersActivity.class)
                        .putExtra("data", pos)
                        .putExtra("type", "select")
                        .putExtra("price", ((OrderPublishBean.DataBean) adapter.getItem(position)).demandInfo.ud_price), 102);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payWindow.type is the payment method chosen in the popup; it becomes the t
                // argument of pay.
                pay(payWindow.type, position);
                payWindow.close();
            }
        });
        payWindow.show();
    }

    /**
     * Asks the server to continue payment for the item at pos with method t and voucher id, then
     * finishes by method: "0" WeChat, "1" Alipay, "3" no external step.
     */
    void pay(String t, int pos) {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().saveUserPayContinue(MyApplication.CurrentUser.userInfo.ui_user_id
                , MyApplication.CurrentUser.userInfo.ui_token
                , ((OrderPublishBean.DataBean) adapter.getItem(pos)).demandInfo.ud_id, t, id)
                .compose(XApi.<PublishFoudSuccessBean>getApiTransformer())
                .compose(XApi.<PublishFoudSuccessBean>getScheduler())
                .subscribe(new ApiSubscriber<PublishFoudSuccessBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(PublishFoudSuccessBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // Stored before any branch so that whichever callback reports success can
                        // open PublishSuccessActivity with it.
                        udId = data.data.udId;
                        switch (t) {
                            case "0": //微信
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
                                // Recorded in a static field next to the WeChat request, so the
                                // shared app state shows this fragment started the payment.
                                MyApplication.payType = "orderPublishFragment";
                                break;
                            case "1": //支付宝
                                ((BaseActivity) getActivity()).getRxPermissions().request(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if (granted) {
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // payV2 blocks until the user finishes, so it runs
                                                    // on a new thread and hands its result to mHandler.
                                                    PayTask alipay = new PayTask(mActivity);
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
                            case "3":
                                // Method "3" needs no external SDK step, so success is reported as
                                // soon as the server responds.
                                ToastUtils.showToast("支付成功");
                                if (!TextUtils.isEmpty(udId))
                                    startActivity(new Intent(mActivity, PublishSuccessActivity.class).putExtra("data", udId));
                                break;
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from VouchersActivity (request 102), and only while a
        // payment popup exists.
        if (Activity.RESULT_OK == resultCode && requestCode == 102) {
            if (payWindow != null) {
                id = data.getStringExtra("id");
                pos = data.getIntExtra("data", -1);
                // Shown with a leading minus so the next line can add it straight to the price.
                payWindow.vouchersTv.setText("-" + data.getStringExtra("price"));
                // Adds the negative voucher text to the original price; for example price "50" and
                // voucher "10" give "-10" and a shown total of 40.0.
                payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price) + Float.parseFloat(payWindow.vouchersTv.getText().toString())));
            }
        }
    }
}
