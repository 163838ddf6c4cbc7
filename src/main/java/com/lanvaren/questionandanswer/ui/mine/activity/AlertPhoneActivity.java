/*
 * Lets the signed-in user move their account to a new phone number. A valid new number must be
 * entered before a code is requested or the change is submitted, and an accepted code request
 * locks the resend button for 60 seconds. The submit sends the user id, token, current account and
 * new number together with the code. On success it rewrites the in-memory user, persists it,
 * copies the number into SystemParams and closes the screen.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.CodeBean;
import com.lanvaren.questionandanswer.utils.PhoneCheckUtils;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * Moves the account to a new phone number, proven by an SMS code sent to it.
 */
public class AlertPhoneActivity extends BaseActivity {
    TextView getCodeTv;
    EditText phoneEt;
    EditText codeEt;

    /**
     * Counts 60 s in 1 s steps. It starts only after the server accepts a code request, and
     * onDestroy cancels it so its callbacks stop once the screen is gone.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so a tick at 45 800 ms shows 45.
            getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeTv.setText("获取验证码");
            // Re-enables the button that onNext disabled, so a new code can be requested.
            getCodeTv.setEnabled(true);
        }
    };

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("修改手机号");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        getCodeTv = findViewById(R.id.get_code_tv);
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        ((TextView) findViewById(R.id.old_phone_tv)).setText("当前手机号：" + MyApplication.CurrentUser.userInfo.ui_account);
    }

    @Override
    protected void addListener() {
        getCodeTv.setOnClickListener(v -> {
            // The number is validated first, so no request is made for an empty or malformed
            // phone.
            if (checkPhone()) {
                getCode();
            }
        });
        findViewById(R.id.sure_bt).setOnClickListener(v -> {
            // Checks run in order, the new number and then a non-empty code; the first failure
            // shows a toast and stops.
            if (!checkPhone()) {
                return;
            }
            if (TextUtils.isEmpty(codeEt.getText().toString())) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            updateUserPhone();
        });
    }

    /**
     * Returns true only for a non-empty number that PhoneCheckUtils accepts. Each failure shows
     * its own toast, and an empty field is reported before a bad format.
     */
    boolean checkPhone() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtils.showToast("请输入新手机号");
            return false;
        }
        if (!PhoneCheckUtils.isPhone(phoneEt.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The code goes to the new number (type "1": change of phone).
     */
    void getCode() {
        APPApi.getHttpService().getCode(phoneEt.getText().toString(), "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean bean) {
                        // The button is disabled only after the request succeeds, so after a
                        // failure it stays clickable and no countdown runs.
                        getCodeTv.setEnabled(false);
                        timer.start();
                    }
                });
    }

    void updateUserPhone() {
        // The number is read once before the request, so the value stored on success is the one
        // that was sent, even if the field is edited while waiting.
        final String newPhone = phoneEt.getText().toString();
        // Both callbacks below dismiss this dialog.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().updateUserPhone(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                MyApplication.CurrentUser.userInfo.ui_account, newPhone, codeEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(model.msg);
                        // Local state changes only on success: the user object, its persisted copy
                        // and SystemParams all get the new number before the screen closes.
                        MyApplication.CurrentUser.userInfo.ui_account = newPhone;
                        MyApplication.save();
                        SystemParams.getInstance().setMobile(newPhone);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown, so onTick and onFinish cannot touch the views
        // afterwards.
        timer.cancel();
        super.onDestroy();
    }
}
