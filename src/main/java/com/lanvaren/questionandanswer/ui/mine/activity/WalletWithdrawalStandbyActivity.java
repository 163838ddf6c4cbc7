/*
 * Withdraws wallet balance for the logged-in user, with a verification code as a guard. On open,
 * the stored account is shown masked and getBalance fills balanceTv from the server. The code
 * button runs getCode, which disables the button; on success it starts a 60-second countdown, and
 * onFinish enables the button again. The confirm button checks the amount, account, name and code
 * fields, then withdrawal() posts them with the user id, token and account. On success the shown
 * balance is lowered locally by the entered amount, with no new fetch from the server.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.publish.bean.BalanceBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class WalletWithdrawalStandbyActivity extends BaseActivity {

    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_bt)
    Button getCodeBt;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("提现");
        return true;
    }


    /**
     * The countdown runs 60000 ms in 1000 ms ticks, so a code can be requested again only after
     * about a minute. The null checks stop ticks from touching the button once the binding's
     * unbind has set getCodeBt to null.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeBt != null) {
                // Integer division shows whole seconds left. For example, 45500 ms left shows
                // "45".
                getCodeBt.setText("重发(" + (millisUntilFinished / 1000) + ")");
                getCodeBt.setTextColor(Color.parseColor("#7D7D7D"));
                getCodeBt.setBackgroundResource(R.drawable.bg_button_8_uncheck);
            }
        }

        @Override
        public void onFinish() {
            if (getCodeBt != null) {
                getCodeBt.setText("获取验证码");
                getCodeBt.setTextColor(Color.parseColor("#ffffff"));
                getCodeBt.setBackgroundResource(R.drawable.bg_big_button_8);
                // Apart from a failed code request, this is the only place the button is enabled
                // again after getCode disables it.
                getCodeBt.setEnabled(true);
            }

        }
    };


    /**
     * The masking keeps characters 0–2, then "****", then everything from index 7 on. So an
     * 11-character account such as 13812345678 shows as 138****5678. The account must have at
     * least 7 characters, or substring throws.
     */
    @Override
    protected void initView() {
        // show the phone number with its middle digits masked
        phoneTv.setText(MyApplication.CurrentUser.userInfo.ui_account.substring(0, 3) + "****" + MyApplication.CurrentUser.userInfo.ui_account.substring(7, MyApplication.CurrentUser.userInfo.ui_account.length()));
        // The balance arrives asynchronously. Until then balanceTv holds whatever the layout gives
        // it, and the "all" button would copy that.
        getBalance();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.all_get_ll, R.id.sure_bt, R.id.get_code_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_get_ll:
                // Copies the shown balance text as it is into the amount field. Confirming still
                // applies the same amount checks, so a balance above 1000 or not a multiple of 10
                // is rejected there.
                moneyEt.setText(balanceTv.getText().toString());
                break;
            case R.id.sure_bt:
                double amount;
                try {
                    // Empty or non-numeric input lands in the catch and gets the same rule message
                    // as an amount that breaks the rules.
                    amount = Double.parseDouble(moneyEt.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("提现金额应为10的整数倍且同一用户每天不得提现超过1000");
                    return;
                }
                // The remainder is taken on a double. 30 and 1000 pass, while 25, 10.5 and 1010
                // each show the rule message and stop.
                if (amount % 10 != 0 || amount > 1000) {
                    ToastUtils.showToast("提现金额应为10的整数倍且同一用户每天不得提现超过1000");
                    return;
                }
                // The remaining fields are only checked for being non-empty, in this order. Only
                // the first empty one is reported.
                if (TextUtils.isEmpty(accountEt.getText().toString())) {
                    ToastUtils.showToast("请输入支付宝账户");
                    return;
                }
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                withdrawal();
                break;
            case R.id.get_code_bt:
                getCode();
                break;
        }
    }

    /**
     * Sends the raw field text, not the parsed amount. The progress dialog opened here is closed
     * in both the failure and success callbacks.
     */
    void withdrawal() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserWithdrawalSD(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                moneyEt.getText().toString(), accountEt.getText().toString(), nameEt.getText().toString(), codeEt.getText().toString(), MyApplication.CurrentUser.userInfo.ui_account)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        // Parses the current balance text and subtracts the entered amount. For
                        // example, "500.0" minus "30" shows "470.0". This relies on balanceTv
                        // holding a number.
                        balanceTv.setText(String.valueOf(Double.parseDouble(balanceTv.getText().toString()) - Double.parseDouble(moneyEt.getText().toString())));
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(bean.msg);
                    }
                });
    }

    /**
     * A failed fetch is ignored and leaves balanceTv unchanged. On success uw_count is shown as
     * is.
     */
    void getBalance() {
        APPApi.getHttpService().getUserWallet(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BalanceBean>() {
                    @Override
                    protected void onFail(NetError e) {

                    }

                    @Override
                    public void onNext(BalanceBean bean) {
                        balanceTv.setText(bean.data.uw_count);
                    }
                });
    }

    /**
     * The button is disabled before the request, so repeated taps cannot send several requests
     * while one is pending. onFail enables it again, so the user can retry right away.
     */
    void getCode() {
        getCodeBt.setEnabled(false);
        APPApi.getHttpService().getCode(MyApplication.CurrentUser.userInfo.ui_account, "2")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, null);
                        if (getCodeBt != null) {
                            getCodeBt.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(CodeBean bean) {
                        timer.start();
                        // Stays disabled while the countdown runs. The timer's onFinish is what
                        // enables it after success.
                        getCodeBt.setEnabled(false);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal_standby;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }
}
