/*
 * Shows one topic's detail page and runs its purchase flow. initData reads the topic id from the
 * "data" extra and calls setData, which fetches the topic with the current user's id and token. It
 * fills the header, the help-picture strip and the comment list, then builds a PayWindow through
 * initPop. Until that first response arrives, userId and payWindow are unset, so the chat and buy
 * buttons re-fetch instead of acting. A purchase goes through saveUserTopicBuy, then splits by
 * payment type. A successful result, whether from the ThinkDetailEvent subscriber, mHandler or
 * type "3", opens PaySuccessActivity with utId and userId.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ThinkDetailEvent;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.ui.think.adapter.EvaluationThinkAdapter;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkDetailBean;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields marked BindView are assigned by ThinkDetailActivity_ViewBinding from the matching layout
 * ids. The plain fields utId, userId, price, payWindow, pos and id are the state shared by the
 * network callbacks, the click handler and onActivityResult.
 */
public class ThinkDetailActivity extends BaseActivity {


    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.credit_tv)
    QMUIAlphaTextView creditTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created eagerly so initView can attach it before any data exists. setData later replaces its
     * items with plList.
     */
    EvaluationThinkAdapter evaluationAdapter = new EvaluationThinkAdapter();
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.company_po_tv)
    TextView companyPoTv;
    /**
     * Topic id taken from the "data" extra. It is sent to getUserTopicInfoById, complaintsDialog
     * and saveUserTopicBuy, and forwarded to PaySuccessActivity. It is null if the extra is
     * missing.
     */
    String utId;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.one_iv)
    ImageView oneIv;
    @BindView(R.id.two_iv)
    ImageView twoIv;
    @BindView(R.id.three_iv)
    ImageView threeIv;
    @BindView(R.id.help_num_tv)
    TextView helpNumTv;
    /**
     * Stays null until a setData response calls initPop, so the buy button treats null as "data
     * not loaded yet".
     */
    PayWindow payWindow;
    /**
     * The ut_price string from the response, handed to PayWindow and to VouchersActivity as its
     * "price" extra.
     */
    String price;
    /**
     * Id of the topic's owner, filled from the response. Chat uses it to skip the purchase check
     * on one's own topic, and it is forwarded with every success screen.
     */
    String userId;
    /**
     * The same listener instance goes to shareDialog and to both Tencent result calls in
     * onActivityResult, so share results come back to it.
     */
    private DialogBuilder.MyIUiListener mIUiListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_think_detail;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("话题详情");
        return true;
    }

    @Override
    protected void initView() {
        mIUiListener = new DialogBuilder.MyIUiListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(evaluationAdapter);
    }

    /**
     * Shows a single guide page built from layout_guide_detail_buy that closes only through
     * next_bt, because tapping elsewhere is disabled. With alwaysShow(false) and the label
     * "thinkDetail", the guide library decides by that label whether to show it again.
     */
    void threeGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        // setFillAfter keeps the final alpha, so the view stays fully visible after the fade-in
        // and hidden after the fade-out.
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(mContext)
                .setLabel("thinkDetail")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_detail_buy, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                ).show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be read before setData, because the request sends it as the topic id.
        utId = getIntent().getStringExtra("data");
        setData();
    }

    /**
     * Delivered on the main thread, so it can show toasts and start an activity. An errCode of 0
     * counts as success and any other value as failure. This overload is separate from
     * pay(String), which starts an order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(ThinkDetailEvent event) {
        if (event.resp.errCode != 0) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast("支付成功");
            startActivity(new Intent(mContext, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
        }
    }

    /**
     * On failure it toasts and finishes the activity, leaving no half-empty page. On success it
     * fills every view and calls initPop last. Chat and buy call it again when data is missing,
     * and each success builds a new PayWindow in place of the old one.
     */
    void setData() {
        APPApi.getHttpService().getUserTopicInfoById(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                utId
        ).compose(XApi.<ThinkDetailBean>getApiTransformer())
                .compose(XApi.<ThinkDetailBean>getScheduler())
                .subscribe(new ApiSubscriber<ThinkDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("页面走丢了");
                        finish();
                    }

                    @Override
                    public void onNext(ThinkDetailBean data) {
                        // Set first, so the chat button can work as soon as any response has
                        // arrived.
                        userId = data.data.userId;
                        Glide.with(mContext).load(data.data.headUrl).apply(MyApplication.optionsCircle).into(iconIv);
                        // A nickname longer than 8 characters is cut to its first 8, so a
                        // 10-character name shows characters 0 to 7. A null or empty nickname
                        // leaves nameTv unchanged.
                        if (!TextUtils.isEmpty(data.data.nickName)) {
                            if (data.data.nickName.length() > 8) {
                                nameTv.setText(data.data.nickName.substring(0, 8));
                            } else {
                                nameTv.setText(data.data.nickName);
                            }
                        }
                        creditTv.setText("给力值：" + data.data.awesome + "分");
                        cityTv.setText(data.data.city);
                        companyPoTv.setText(data.data.company + "-" + data.data.position);
                        titleTv.setText(data.data.topicInfo.ut_title);
                        contentTv.setText(data.data.topicInfo.ut_content);
                        priceTv.setText("¥" + data.data.topicInfo.ut_price);
                        timeTv.setText("服务时间：" + data.data.serviceTime);
                        tipTv.setText(data.data.topicInfo.fieldClass);
                        // Kept for initPop and the voucher picker, which both run after this
                        // response.
                        price = data.data.topicInfo.ut_price;
                        // helpPics is a comma-separated string, and a null or empty value leaves
                        // the list empty. For example, "a.jpg,b.jpg" splits into two entries and
                        // reaches case 2.
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.data.helpPics)) {
                            list = Arrays.asList(data.data.helpPics.split(","));
                        }
                        // At most three images are shown. With 5 URLs the default branch loads the
                        // first three and ignores the rest.
                        switch (list.size()) {
                            case 0:
                                oneIv.setVisibility(View.GONE);
                                twoIv.setVisibility(View.GONE);
                                threeIv.setVisibility(View.GONE);
                                break;
                            case 1:
                                oneIv.setVisibility(View.VISIBLE);
                                twoIv.setVisibility(View.GONE);
                                threeIv.setVisibility(View.GONE);
                                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle).into(oneIv);
                                break;
                            case 2:
                                oneIv.setVisibility(View.VISIBLE);
                                twoIv.setVisibility(View.VISIBLE);
                                threeIv.setVisibility(View.GONE);
                                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle).into(oneIv);
                                Glide.with(mContext).load(list.get(1)).apply(MyApplication.optionsCircle).into(twoIv);
                                break;
                            default:
                                oneIv.setVisibility(View.VISIBLE);
                                twoIv.setVisibility(View.VISIBLE);
                                threeIv.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(list.get(0)).apply(MyApplication.optionsCircle).into(oneIv);
                                Glide.with(mContext).load(list.get(1)).apply(MyApplication.optionsCircle).into(twoIv);
                                Glide.with(mContext).load(list.get(2)).apply(MyApplication.optionsCircle).into(threeIv);
                                break;
                        }
                        helpNumTv.setText("已帮助" + data.data.helpCount + "人");
                        evaluationAdapter.setNewData(data.data.plList);
                        // Runs last, so payWindow only exists once price has been set from this
                        // response.
                        initPop();
                    }
                });
    }

    /**
     * Shows a progress dialog and asks the server about the topic owner's userId. Both callbacks
     * close the dialog. Every failure, whatever its cause, shows the same "no service with this
     * user" message, and success opens ChatActivity with userId and chatType 1.
     */
    void getIsBuy() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().getIsBuy(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                userId
        ).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("您未有和对方进行的服务，无法使用聊天功能");
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userId).putExtra("chatType", 1));
                    }
                });
    }

    @OnClick({R.id.complaints_ll, R.id.follow_ll, R.id.chat_bt, R.id.buy_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complaints_ll:
                DialogBuilder.complaintsDialog(mContext, utId, "1");
                break;
            case R.id.follow_ll:
                // The share link is BASE_URL plus a fixed path plus the current user's invite
                // code.
                DialogBuilder.shareDialog(mContext, APPApi.BASE_URL + "vue/admin/#/qrcode/?code=" + MyApplication.CurrentUser.userInfo.ui_inviteCode, mIUiListener);
                break;
            case R.id.chat_bt:
                // With no userId yet it re-fetches and asks the user to retry. On the user's own
                // topic neither branch matches, so the tap does nothing. Otherwise chat is gated
                // by getIsBuy.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showToast("暂未获取到数据,请稍后再试");
                    setData();
                } else if (!userId.equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                    getIsBuy();
                }
                break;
            case R.id.buy_bt:
                // A null payWindow means no setData response has arrived yet, so it fetches again
                // instead of opening the window.
                if (payWindow == null) {
                    setData();
                    ToastUtils.showToast("暂未获取到数据,请稍后再试");
                } else {
                    payWindow.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position of the chosen voucher, or -1 when none is chosen. It comes back from
     * VouchersActivity's "data" extra and is sent back there on the next open.
     */
    int pos = -1;

    /**
     * The first listener opens VouchersActivity with request code 101, whose result
     * onActivityResult handles. The second closes the window and starts the order with
     * payWindow.type.
     */
    void initPop() {
        payWindow = new PayWindow(rootRl, mContext, price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, VouchersActivity.class).putExtra("data", pos).putExtra("type", "select").putExtra("price", price), 101);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.close();
                // The type is read at click time, so it reflects whatever the user picked in the
                // window.
                pay(payWindow.type);
            }
        });
    }

    /**
     * Id of the chosen voucher, empty until one is picked. It is sent as the last argument of
     * saveUserTopicBuy.
     */
    String id = "";

    /**
     * Creates the order on the server. On failure it closes the progress dialog and passes the
     * error to showDError. On success it branches on the type captured by the callback.
     */
    void pay(String type) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserTopicBuy(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                utId,
                type,
                id
        ).compose(XApi.<PayBean>getApiTransformer())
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
                        // "0" fills a PayReq from the response and sends it through
                        // MyApplication.api. "1" asks for permissions and then runs PayTask. "3"
                        // counts as paid at once. Any other value does nothing.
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
                                MyApplication.payType = "thinkDetail";
                                break;
                            case "1":
                                // RxPermissions emits true only when every requested permission is
                                // granted.
                                getRxPermissions()
                                        .request(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_PHONE_STATE
                                        ).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean b) {
                                        if (b) {
                                            // payV2 blocks until payment ends, so it runs on a new
                                            // thread. The result map is posted to mHandler because
                                            // views may only be touched on the main thread.
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(mContext);
                                                    Map<String, String> result = alipay.payV2(data.data.payInfo, true);
                                                    Log.i("msp", result.toString());
                                                    Message msg = new Message();
                                                    // what = 1 is the only case mHandler acts on.
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };

                                            // 在子线程中发起支付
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
                            // No client-side payment step follows; the server's success response
                            // alone leads to the success screen.
                            case "3":
                                ToastUtils.showToast("支付成功");
                                startActivity(new Intent(mContext, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // The voucher id and position are kept for the next pay call and the next picker
                // launch.
                id = data.getStringExtra("id");
                pos = data.getIntExtra("data", -1);
                payWindow.vouchersTv.setText("-" + data.getStringExtra("price"));
                // vouchersTv holds "-" plus the voucher amount, so parsing it gives a negative
                // number and the sum is a subtraction. For example, price "50" and voucher "10"
                // give 50 + -10, shown as "40.0".
                payWindow.priceTv.setText(String.valueOf(Float.parseFloat(payWindow.price) + Float.parseFloat(payWindow.vouchersTv.getText().toString())));
            }
        }
    }

    @Override
    protected void addListener() {
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * runs handleMessage there. It only acts on what = 1, sent by the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by payV2 in pay, which makes this cast hold.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        startActivity(new Intent(mContext, PaySuccessActivity.class).putExtra("data", utId).putExtra("userId", userId));
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

}
