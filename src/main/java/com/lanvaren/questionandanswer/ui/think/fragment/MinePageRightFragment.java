/*
 * Lists a user's topics on a single page and lets the viewer report, share or buy any of them. A
 * buy tap opens a PayWindow. Its voucher button starts a picker whose result updates the window's
 * price, and its pay button calls buy. buy asks the server for an order, stores the topic id in
 * utId, then branches on payment type. Results arrive three ways: an Alipay result posted to
 * mHandler from a worker thread, a WeChat response delivered as a PageRightFragmentEvent through
 * EventBus, or an immediate success for type "3". Each success path opens PaySuccessActivity with
 * utId.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.PageRightFragmentEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.think.activity.PaySuccessActivity;
import com.lanvaren.questionandanswer.ui.think.activity.ThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.think.activity.VouchersActivity;
import com.lanvaren.questionandanswer.ui.think.adapter.MinePageRightAdapter;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.PayWindow;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.Tencent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePageRightFragment extends BaseFragment {

    MinePageRightAdapter adapter = new MinePageRightAdapter();
    /**
     * The same listener goes to the share dialog and to the Tencent result handling in
     * onActivityResult.
     */
    private DialogBuilder.MyIUiListener mIUiListener;
    /**
     * Only ever set to 1: refresh resets it, and load-more is disabled in initView, so every
     * request asks for the first page.
     */
    int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    TextView noData;
    /**
     * Topic id from the latest successful order reply. Every success path requires it to be
     * non-empty before opening the success screen.
     */
    private String utId;
    /**
     * Current payment popup, rebuilt by each initPop; onActivityResult writes the picked voucher
     * into it.
     */
    PayWindow payWindow;
    /**
     * Index of the picked voucher. It is sent to the picker under "data" and read back from the
     * picker's result; -1 when none is picked.
     */
    int pos = -1;
    /**
     * Id of the picked voucher, sent with the buy request; an empty string when none is picked.
     */
    String id = "";

    public static MinePageRightFragment newInstance() {
        Bundle args = new Bundle();

        MinePageRightFragment fragment = new MinePageRightFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void addListener() {
        // Refresh always reloads page 1, and onNext replaces the whole list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child taps are dispatched by view id: report and share open dialogs, and the buy
                // button opens the payment popup for that row's topic.
                MyThinkBean.DataBean dataBean = (MyThinkBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {

                    case R.id.tousu:
                        DialogBuilder.complaintsDialog(mActivity, dataBean.topicInfo.ut_id, "1");
                        break;

                    case R.id.fenxaing:
                        // The share link is the API base URL plus the current user's invite code
                        // as a query parameter.
                        DialogBuilder.shareDialog(mActivity, APPApi.BASE_URL + "vue/zjtAdmin/#/qrcode/?code=" + MyApplication.CurrentUser.userInfo.ui_inviteCode,
                                mIUiListener);
                        break;

                    case R.id.buy_bt:
                        initPop(position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyThinkBean.DataBean dataBean = (MyThinkBean.DataBean) adapter.getItem(position);
                // The detail screen receives the row's topicInfo.ut_id under "data".
                startActivity(new Intent(mActivity, ThinkDetailActivity.class).putExtra("data", dataBean.topicInfo.ut_id));
            }
        });
    }

    void setData() {
        mActivity.getIntent().getStringExtra("data");
        // Fetches up to ten topics for the user id in the hosting activity's "data" extra. There
        // is no paging, so onNext replaces the list every time.
        APPApi.getHttpService().getUserDetailTopic(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                mActivity.getIntent().getStringExtra("data"), page, "10", "1")
                .compose(XApi.<MyThinkBean>getApiTransformer())
                .compose(XApi.<MyThinkBean>getScheduler())
                .subscribe(new ApiSubscriber<MyThinkBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure, load-more is ended and, since page is always 1 here, the
                        // list is cleared to show the empty view with the error text.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        refreshFinish();
                        showDError(error, noData);

                    }

                    @Override
                    public void onNext(MyThinkBean data) {
                        adapter.setNewData(data.data);
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The check avoids registering twice, because EventBus throws if the same subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread when a WeChat pay response arrives as an event. errCode 0 counts as
     * success and any other code shows a failure toast. The success screen opens only if a buy
     * reply has already set utId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(PageRightFragmentEvent event){
        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            if (!TextUtils.isEmpty(utId)) {
                startActivity(new Intent(mActivity, PaySuccessActivity.class).putExtra("data", utId)
                        .putExtra("userId", mActivity.getIntent().getStringExtra("data")));
            }
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        // Load-more is off, so the whole list comes from one request per refresh.
        adapter.setEnableLoadMore(false);
        setData();
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Clears any earlier voucher choice so it does not carry into this purchase, then builds the
     * popup with the row's ut_price. The first listener opens the voucher picker with request code
     * 101, the current pos and the price. The second buys with the payment type selected in the
     * window, then closes the window.
     */
    void initPop(int position) {
        id = "";
        pos = -1;
        payWindow = new PayWindow(swipeRefresh, mActivity, ((MyThinkBean.DataBean) adapter.getItem(position)).topicInfo.ut_price,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mActivity, VouchersActivity.class).putExtra("data",pos)
                                .putExtra("type","select").putExtra("price",((MyThinkBean.DataBean) adapter.getItem(position)).topicInfo.ut_price), 101);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(position, payWindow.type);
                        payWindow.close();
                    }
                });
        payWindow.show();
    }

    void buy(int position, final String type) {
        // Shows a progress dialog until the order reply or failure arrives; both callbacks dismiss
        // it.
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        // The order carries the topic id, the chosen payment type and the voucher id, which is
        // empty if no voucher was picked.
        APPApi.getHttpService().saveUserTopicBuy(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, ((MyThinkBean.DataBean) adapter.getItem(position)).topicInfo.ut_id,
                type,id)
                .compose(XApi.<PayBean>getApiTransformer())
                .compose(XApi.<PayBean>getScheduler())
                .subscribe(new ApiSubscriber<PayBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(PayBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // utId is set before branching so the Alipay handler, the WeChat event and
                        // the type "3" path can all find it.
                        utId = ((MyThinkBean.DataBean) adapter.getItem(position)).topicInfo.ut_id;
                        switch (type) {
                            // Type "1" pays through Alipay only after the storage and phone-state
                            // permissions are granted. A refusal only shows a toast and sends no
                            // payment.
                            case "1":
                                ((BaseActivity) getActivity()).getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE)
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean granted) {
                                                if (granted) {
                                                    // payV2 blocks until the payment ends, so it runs on
                                                    // a new thread, and the result map reaches the main
                                                    // thread through mHandler with what = 1.
                                                    Runnable payRunnable = new Runnable() {
                                                        @Override
                                                        public void run() {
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
                            // Type "0" fills a WeChat pay request from the order fields and sends
                            // it through the shared api object, then records this fragment in
                            // MyApplication.payType.
                            case "0":
                                PayReq req = new PayReq();
                                req.appId = data.data.appid;
                                req.partnerId = data.data.partnerid;
                                req.prepayId = data.data.prepayid;
                                req.nonceStr = data.data.noncestr;
                                req.timeStamp = data.data.timestamp;
                                req.packageValue = "Sign=WXPay";
                                req.sign = data.data.sign;
                                req.extData = "app data";
                                MyApplication.api.sendReq(req);
                               MyApplication.payType ="minePageRightFragment";
                                break;
                            // Type "3" needs no external payment step, so the success toast and
                            // success screen follow at once.
                            case "3":
                                ToastUtils.showToast("支付成功");
                                if (!TextUtils.isEmpty(utId)) {
                                    startActivity(new Intent(mActivity, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", mActivity.getIntent().getStringExtra("data")));
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK first so share callbacks reach mIUiListener.
        // Request 10100 with result 10103, 10104 or 11103 gets an extra handleResultData call.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100
                && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, mIUiListener);
        }
        // RESULT_OK with request code 101 is the voucher picker's result. With price "50" and
        // voucher price "10", vouchersTv shows "-10", and adding the parsed -10 makes priceTv
        // "40.0".
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null && payWindow != null){
            // The voucher id is kept for the next buy, and the index is kept so a reopened picker
            // receives it.
            id = data.getStringExtra("id");
            pos= data.getIntExtra("data",-1);
            payWindow.vouchersTv.setText("-"+data.getStringExtra("price"));
            payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price)+
                    Float.parseFloat(payWindow.vouchersTv.getText().toString())));

        }
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * fragment. It receives the Alipay result posted from the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 9000 means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        if (!TextUtils.isEmpty(utId)) {
                            startActivity(new Intent(mActivity, PaySuccessActivity.class)
                                    .putExtra("data", utId)
                                    .putExtra("userId", mActivity.getIntent().getStringExtra("data")));
                        }
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };
}
