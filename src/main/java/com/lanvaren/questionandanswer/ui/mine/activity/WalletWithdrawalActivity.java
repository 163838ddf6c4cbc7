/*
 * Shows a withdrawal form that works only on values on screen. It checks the entered amount
 * against the balance text, subtracts it there and shows a notice that the request is under
 * review, without calling any service. The channel rows only switch the filled-circle images and
 * store no choice, so the selection has no effect on the outcome. The amount watcher strips
 * leading zeros and enables confirm only while the field has text.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * 提现
 */
public class WalletWithdrawalActivity extends BaseActivity {

    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.wechat_iv)
    ImageView wechatIv;
    @BindView(R.id.ali_iv)
    ImageView aliIv;
    @BindView(R.id.pay_pal_iv)
    ImageView payPalIv;
    /**
     * balanceTv holds the balance as plain integer text and is both read and rewritten on confirm.
     */
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.sure_bt)
    Button sureBt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("提现");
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

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (s.toString().length() > 1 && content.startsWith("0")) {
                    s.replace(0, 1, "");
                }
                // While the field is empty the button is not clickable, so this button cannot send
                // an empty amount to the parse on confirm; the colors show that state.
                if (TextUtils.isEmpty(s.toString())) {
                    sureBt.setClickable(false);
                    sureBt.setTextColor(Color.parseColor("#7D7D7D"));
                    sureBt.setBackgroundResource(R.drawable.bg_button_uncheck);
                } else {
                    sureBt.setClickable(true);
                    sureBt.setTextColor(Color.parseColor("#ffffff"));
                    sureBt.setBackgroundResource(R.drawable.bg_button_check);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.all_get_ll, R.id.wechat_ll, R.id.ali_ll, R.id.pay_pal_ll, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_get_ll:
                // Copies the balance text into the amount field, which runs the watcher and so
                // enables confirm when the balance is not empty.
                moneyEt.setText(balanceTv.getText().toString());
                break;
            case R.id.wechat_ll:
                wechatIv.setImageResource(R.drawable.circle_full);
                aliIv.setImageResource(R.drawable.circle_empty);
                payPalIv.setImageResource(R.drawable.circle_empty);
                break;
            case R.id.ali_ll:
                wechatIv.setImageResource(R.drawable.circle_empty);
                aliIv.setImageResource(R.drawable.circle_full);
                payPalIv.setImageResource(R.drawable.circle_empty);
                break;
            case R.id.pay_pal_ll:
                ToastUtils.showToast("正在开发中，敬请期待");
                break;
            case R.id.sure_bt:
                // Requires a non-empty multiple of 10 that is at most 1000 and at most the
                // balance. The empty check comes first, so parseInt is never given an empty
                // string. For a balance of 500, entering 120 passes and the balance becomes 380,
                // while 125, 1010 and 600 are all rejected.
                if (!TextUtils.isEmpty(moneyEt.getText().toString()) && Integer.parseInt(moneyEt.getText().toString()) % 10 == 0 && Integer.parseInt(moneyEt.getText().toString()) <= 1000 && Integer.parseInt(moneyEt.getText().toString()) <= Integer.parseInt(balanceTv.getText().toString())) {
                    balanceTv.setText(String.valueOf(Integer.parseInt(balanceTv.getText().toString()) - Integer.parseInt(moneyEt.getText().toString())));
                    ToastUtils.showToast("您提交的提现申请已发送平台审核 审核通过立即到账");
                } else {
                    ToastUtils.showToast("提现金额应为10的整数倍且同一用户每天不得提现超过1000");
                }
                break;
        }
    }
}
