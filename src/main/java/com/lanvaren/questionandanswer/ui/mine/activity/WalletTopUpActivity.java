/*
 * Collects a top-up amount and a payment channel, checks the amount, and asks the server for a
 * payment order with topUp. It then passes the returned data to the WeChat Pay SDK or the Alipay
 * SDK. The type field is the only channel state: the channel buttons write it, and buy() copies it
 * before the request. An Alipay result returns from a worker thread through mHandler. A TopUpEvent
 * posted on the EventBus is handled by pay(), so initData must register the activity first. On
 * success, both paths show a toast and close the screen.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.TopUpEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayResult;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class WalletTopUpActivity extends BaseActivity {
    /**
     * The text in this field is parsed for the check on confirm, and the same text is sent
     * unchanged as the amount in buy().
     */
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.wechat_bt)
    Button wechatBt;
    @BindView(R.id.ali_bt)
    Button aliBt;
    @BindView(R.id.pay_pal_bt)
    Button payPalBt;
    @BindView(R.id.sure_bt)
    Button sureBt;

    /**
     * Starts as "0", so confirming without tapping a channel goes the WeChat route. pay_pal_bt
     * never changes it. The value is sent to the server and kept with that request for its response.
     */
    String type = "0";//0是微信  1是支付宝

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_top_up;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("充值");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Strips a leading zero whenever the text is longer than one character, so "05"
            // becomes "5" while a lone "0" stays. Editing the Editable here calls the watcher
            // again, so "007" loses one zero per pass until "7" remains. This keeps the number
            // parsed on confirm equal to the text sent to the server.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (s.toString().length() > 1 && content.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, and this check prevents that
        // if initData runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread for each TopUpEvent posted to the default EventBus. An errCode of 0
     * counts as success and closes the screen; any other code leaves it open so the user can try
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(TopUpEvent payEvent) {
        if (payEvent.resp.errCode == 0) {
            ToastUtils.showToast("充值成功");
            finish();
        } else {
            ToastUtils.showToast("充值失败");
        }
    }

    @OnClick({R.id.wechat_bt, R.id.ali_bt, R.id.pay_pal_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_bt:
                // recovery() first grays out all three channel buttons, so afterwards only the
                // tapped button is highlighted.
                recovery();
                wechatBt.setTextColor(Color.parseColor("#FF517C"));
                wechatBt.setBackgroundResource(R.drawable.bg_button_border_13);
                type = "0";
                break;
            case R.id.ali_bt:
                recovery();
                aliBt.setTextColor(Color.parseColor("#FF517C"));
                aliBt.setBackgroundResource(R.drawable.bg_button_border_13);
                type = "1";
                break;
            case R.id.pay_pal_bt:
                // Only shows a notice; neither type nor the highlight changes, so the previously
                // chosen channel stays in effect.
                ToastUtils.showToast("正在开发中，敬请期待");
                break;
            case R.id.sure_bt:
                // Accepts only a positive multiple of 10 no larger than 3000. For example, 20 and
                // 3000 pass, while 25 and 3010 do not. "0" is rejected as well.
                int amount;
                // Parsing fails on an empty field or on a number beyond int range, such as
                // "5000000000". The -1 then makes the check below reject it.
                try {
                    amount = Integer.parseInt(moneyEt.getText().toString());
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                if (amount > 0 && amount % 10 == 0 && amount <= 3000) {
                    buy();
                } else {
                    ToastUtils.showToast("充值金额应为10的整数倍且月度累计充值额度应不得超过3000元");
                }
                break;
        }
    }

    void buy() {
        RefreshDialog.getInstance().cancleShow();
        final String payType = type;
        // Sends user id, token, channel and the raw amount text, taking the user fields from
        // MyApplication.CurrentUser, which must already hold a logged-in user. The result arrives
        // in onNext, or in onFail on error.
        APPApi.getHttpService().topUp(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, payType, moneyEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PayBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // Closes the loading dialog before showing the error, as onNext does on
                        // success.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(PayBean payBean) {
                        RefreshDialog.getInstance().cancleShow();
                        // The channel is taken from when the request was made, so changing it
                        // in between does not change which SDK receives the order.
                        if (payType.equals("0")) {
                            // Fills a WeChat PayReq from the order fields returned by the server.
                            // packageValue is the fixed value the WeChat SDK expects for app
                            // payments and does not come from the server.
                            PayReq req = new PayReq();
                            req.appId = payBean.data.appid;
                            req.partnerId = payBean.data.partnerid;
                            req.prepayId = payBean.data.prepayid;
                            req.nonceStr = payBean.data.noncestr;
                            req.timeStamp = payBean.data.timestamp;
                            req.packageValue = "Sign=WXPay";
                            req.sign = payBean.data.sign;
                            req.extData = "app data";
                            MyApplication.api.sendReq(req);
                            // Marks the pending payment as a top-up in the application-wide field
                            // MyApplication.payType.
                            MyApplication.payType = "topUp";
                        } else {
                            // The Alipay path first requests storage and phone-state permissions.
                            // Payment starts only when the emitted value is true; otherwise a
                            // toast asks for the permissions and nothing is paid.
                            getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                final Runnable payRunnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // payV2 blocks until the Alipay flow ends and
                                                        // returns its result as a map, so it runs on the
                                                        // thread started below. The map then goes to
                                                        // mHandler with what = 1 so it is read on the main
                                                        // thread.
                                                        PayTask alipay = new PayTask(mContext);
                                                        Map<String, String> result = alipay.payV2(payBean.data.payInfo, true);
                                                        Log.i("msp", result.toString());
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };

                                                // 必须异步调用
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
                        }
                    }
                });
    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and call finish. Only what = 1, sent by the Alipay worker, is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("充值成功");
                        finish();
                    } else {
                        ToastUtils.showToast("充值失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets all three channel buttons to the gray unselected style; callers then highlight the
     * one just chosen.
     */
    private void recovery() {
        wechatBt.setTextColor(Color.parseColor("#666666"));
        wechatBt.setBackgroundResource(R.drawable.bg_button_border_13_gray);
        aliBt.setTextColor(Color.parseColor("#666666"));
        aliBt.setBackgroundResource(R.drawable.bg_button_border_13_gray);
        payPalBt.setTextColor(Color.parseColor("#666666"));
        payPalBt.setBackgroundResource(R.drawable.bg_button_border_13_gray);
    }
}
