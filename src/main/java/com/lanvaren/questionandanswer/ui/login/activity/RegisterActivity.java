/*
 * A phone-binding screen: the user enters a phone number, requests a verification code, then
 * submits number and code together with the "data" and "type" extras received through start. Every
 * click goes through onViewClicked, which checks the inputs before calling getCode or bindPhone. A
 * successful code request starts a 60-second countdown that keeps the code button disabled. The
 * bindPhone response either sends the user on to choose fields, or stores the login in
 * SystemParams and MyApplication, registers a push tag and opens MainActivity.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.utils.PhoneCheckUtils;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.LinkedHashSet;
import java.util.Set;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    /**
     * Runs 60000 ms in total and ticks every 1000 ms. Integer division truncates the label, so a
     * tick at 41500 ms shows 41. Both callbacks check getCodeTv for null because unbind clears
     * that field while the timer can still be running.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeTv != null) {
                getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                // Re-enables the button that getCode's success path disabled, so the user can ask
                // for another code.
                getCodeTv.setEnabled(true);
            }
        }} ;

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task, which makes this screen its
     * root. It also lets a non-Activity context start it. The data and type extras are passed
     * untouched to the server in bindPhone.
     */
    public static void start(Context context, String data, String type) {
        Intent starter = new Intent(context, RegisterActivity.class)
                .putExtra("data", data)
                .putExtra("type", type);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // With the left button hidden and the task cleared by start, the title bar offers no way
        // back.
        titleBar.hideLeft();
        titleBar.setTitleText("绑定手机号");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {

    }

    /**
     * Both the code and login paths check that the phone number is non-empty and passes
     * PhoneCheckUtils. The login path also needs a non-empty code but does not check its format.
     * The agreement and privacy links pass "1" or "2" to WebActivity, which uses that value for
     * both its title and the content it fetches.
     */
    @OnClick({R.id.get_code_tv, R.id.login_bt, R.id.agreement_tv, R.id.privacy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.login_bt:
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                bindPhone();
                break;
            case R.id.agreement_tv:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("data", "1"));
                break;
            case R.id.privacy_tv:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("data", "2"));
                break;
        }
    }

    /**
     * Sends the typed phone number and the fixed value "0". Only a successful response starts the
     * timer and disables the button. A failure goes to showDError and leaves the button enabled,
     * so the user can retry.
     */
    void getCode() {
        APPApi.getHttpService().getCode(
                phoneEt.getText().toString(),
                "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean baseBean) {
                        timer.start();
                        // Disabling the button here blocks repeat requests until the timer's
                        // onFinish.
                        getCodeTv.setEnabled(false);
                    }

                });
    }

    /**
     * The progress dialog is shown before the request, and both callbacks cancel it before doing
     * anything else. The phone field is read again on success, so the mobile number stored is
     * whatever the field holds at that moment.
     */
    public void bindPhone() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().bindPhone(
                phoneEt.getText().toString(),
                codeEt.getText().toString(),
                getIntent().getStringExtra("data"),
                getIntent().getStringExtra("type"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean bean) {
                        RefreshDialog.getInstance().cancleShow();
                        // In the "0" case no token is stored; only the user id is passed on as
                        // "data". Any other type value is treated as a complete login.
                        if (bean.data.type.equals("0")) {
                            //未完善资料和领域
                            startActivity(new Intent(mContext, SelectFieldActivity.class).putExtra("data", bean.data.userInfo.ui_user_id));
                            finish();
                        } else {
                            // The token, member id, mobile and CurrentUser are all set and saved
                            // before MainActivity is started.
                            SystemParams.getInstance().setToken(bean.data.userInfo.ui_token);
                            SystemParams.getInstance().setMemberId(bean.data.userInfo.ui_user_id);
                            SystemParams.getInstance().setMobile(phoneEt.getText().toString());
                            MyApplication.CurrentUser = bean.data;
                            MyApplication.save();
                            MyApplication.loginIM(bean.data.userInfo.ui_user_id);
                            MainActivity.start(mContext);
                            // Builds a tag set that holds only the user id. Action 2,
                            // isAliasAction false and the sequence value 1 are passed to the
                            // helper exactly as written.
                            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                            tagAliasBean.action = 2;
                            tagAliasBean.isAliasAction = false;
                            Set<String> tags = new LinkedHashSet<>();
                            tags.add(bean.data.userInfo.ui_user_id);
                            tagAliasBean.tags = tags;
                            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                            finish();
                        }
                    }

                });
    }


}
