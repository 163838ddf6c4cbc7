/*
 * Decides where the app goes on launch. With no stored member id or token it goes straight to the
 * guide or the login screen; otherwise it checks the stored session with a user-info request. A
 * failed check wipes the saved session and IM login, then routes as in the no-session case. A
 * successful one stores the user, logs into IM and opens the guide or the main screen. The isFirst
 * preference picks the guide in each case, and its "type" extra tells GuideActivity where to go
 * afterwards.
 */
package com.lanvaren.questionandanswer.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.net.XLog;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {
        XLog.e("WelcomeActivity", "-------------发送一个延迟消息：" + System.currentTimeMillis());
        login();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void login() {
        // If either value is missing, no request is made. Example: a stored member id with an
        // empty token still goes to the guide or login.
        if (isEmptys(SystemParams.getInstance().getMemberId()) || isEmptys(SystemParams.getInstance().getToken())) {
            if (SystemParams.getInstance().getBoolean("isFirst", true)) {//获取是否进入引导页标识符
                // The "login" value makes the guide open LoginActivity when it ends.
                startActivity(new Intent(mContext, GuideActivity.class)
                        .putExtra("type", "login"));
            } else {
                LoginActivity.start(mContext);
            }
            // finish removes the welcome screen, so Back does not return to it.
            finish();
        } else {
            loginHttp();
        }
    }

    void loginHttp() {
        APPApi.getHttpService().getUserInfoById(SystemParams.getInstance().getMemberId(), SystemParams.getInstance().getToken(), "")
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed check is treated as signed out: token, user id, IM login and
                        // the cached user are all cleared before routing.
                        SystemParams.getInstance().setToken(null);
                        SystemParams.getInstance().setUserId(null);
                        DemoHelper.getInstance().logout(false,null);
                        MyApplication.CurrentUser = null;
                        if (SystemParams.getInstance().getBoolean("isFirst", true)) {//获取是否进入引导页标识符
                            startActivity(new Intent(mContext, GuideActivity.class)
                                    .putExtra("type", "login"));
                        } else {
                            LoginActivity.start(mContext);
                        }
                        finish();
                    }

                    @Override
                    public void onNext(final UserBean info) {
                        // The user is saved before the IM login, which takes its id from
                        // info.data.userInfo.ui_user_id.
                        MyApplication.CurrentUser = info.data;
                        MyApplication.save();
                        MyApplication.loginIM(info.data.userInfo.ui_user_id);
                        if (SystemParams.getInstance().getBoolean("isFirst", true)) {//获取是否进入引导页标识符
                            // The "main" value makes the guide open MainActivity when it ends,
                            // without this activity's launch extras.
                            startActivity(new Intent(mContext, GuideActivity.class)
                                    .putExtra("type", "main"));
                        } else {
                            if (getIntent() != null) {
                                // Any extras this activity was started with are forwarded to
                                // MainActivity.
                                Bundle bundle = getIntent().getExtras();
                                if (bundle != null) {
                                    MainActivity.start(mContext, bundle);
                                } else {
                                    MainActivity.start(mContext);
                                }
                            } else {
                                MainActivity.start(mContext);
                            }
                        }
                        finish();
                    }
                });
    }

    boolean isEmptys(String str) {
        // True for a null or zero-length string; a string of spaces counts as a value.
        return "".equals(str) || TextUtils.isEmpty(str);
    }
}
