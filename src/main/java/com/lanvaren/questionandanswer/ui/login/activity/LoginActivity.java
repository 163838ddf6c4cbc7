/*
 * Signs a user in by phone and SMS code, by WeChat, or by QQ. On the phone path the server is
 * asked for a code, which starts a 60 s countdown on the button, and login then sends phone, code
 * and invite. On the WeChat path an auth request is sent; its code comes back as an EventBus
 * event, which wxUser trades with WeChat's web API for an openid and nickname. The QQ path chains
 * two Tencent listeners to get the same pair. The two third-party paths meet in otherLogin, which
 * either hands off to RegisterActivity or, like login, ends in loggedIn.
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

import com.alibaba.fastjson.JSONObject;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.WXToenEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.CodeBean;
import com.lanvaren.questionandanswer.ui.login.bean.OtherLoginBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.utils.PhoneCheckUtils;
import com.lanvaren.questionandanswer.utils.TagAliasOperatorHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.Flowable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with phone and SMS code (a new phone number registers), or with WeChat or QQ. A WeChat or
 * QQ account not yet bound to a phone goes on to RegisterActivity.
 */
public class LoginActivity extends BaseActivity {
    EditText phoneEt;
    EditText codeEt;
    EditText inviteEt;
    /**
     * Both sends the SMS request and shows the countdown. It is disabled from a successful send
     * until the countdown ends.
     */
    TextView getCodeTv;

    private Tencent mTencent;
    private IUiListener qqLoginListener;
    private IUiListener qqUserListener;
    /**
     * Set by qqLoginListener and read by qqUserListener, whose profile answer does not carry the
     * openid.
     */
    private String qqOpenId;

    /**
     * Runs 60 s and ticks every second; integer division shows whole seconds, so 45 800 ms left
     * reads 45. The one instance is reused, and each start() runs it from 60 s again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
        }
    };

    /**
     * Opens the login screen as the only screen of a new task (callers are logging out or
     * starting up).
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops every screen
        // already in the task, so Back cannot reach them.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // There is no back arrow, because this screen is the root of its task.
        titleBar.hideLeft();
        titleBar.setTitleText("登录");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // WeChat's sign-in code is posted to every screen; this one takes it while it is the one
        // waiting.
        MyApplication.isAtWhere = "login";
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second initData call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The QQ button uses this instance, qqLoginListener stores the token in it, and
        // onActivityResult hands QQ's result to it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getContext());
    }

    @Override
    protected void initView() {
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        inviteEt = findViewById(R.id.invite_et);
        getCodeTv = findViewById(R.id.get_code_tv);
    }

    @Override
    protected void addListener() {
        getCodeTv.setOnClickListener(v -> {
            if (checkPhone()) {
                getCode();
            }
        });
        // The phone is checked first, and the code is checked only for being non-empty; whether it
        // is correct is left to the server.
        findViewById(R.id.login_bt).setOnClickListener(v -> {
            if (!checkPhone()) {
                return;
            }
            if (TextUtils.isEmpty(codeEt.getText().toString())) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            login();
        });
        findViewById(R.id.wechat_tv).setOnClickListener(v -> {
            if (!MyApplication.api.isWXAppInstalled()) {
                ToastUtils.showToast("请先安装微信");
                return;
            }
            // The snsapi_userinfo scope lets the token read the nickname later. The answer does
            // not come back here but as a WXToenEvent, handled by wxToken.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            MyApplication.api.sendReq(req);
        });
        // The lambda reads qqLoginListener when clicked, so the listeners assigned further down
        // are in place by the time of a click.
        findViewById(R.id.qq_tv).setOnClickListener(v -> mTencent.login(this, "all", qqLoginListener, true));
        // WebActivity picks the document by its "data" code; "1" and "2" are the same codes
        // AboutActivity uses for these two links.
        findViewById(R.id.agreement_tv).setOnClickListener(v ->
                startActivity(new Intent(mContext, WebActivity.class).putExtra("data", "1")));
        findViewById(R.id.privacy_tv).setOnClickListener(v ->
                startActivity(new Intent(mContext, WebActivity.class).putExtra("data", "2")));

        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The login answer carries openid, access_token and expires_in. A missing key
                // throws JSONException and counts as a failed grant.
                org.json.JSONObject json = (org.json.JSONObject) o;
                try {
                    qqOpenId = json.getString("openid");
                    // The openid and token are stored in the Tencent instance first, because
                    // UserInfo reads them back through getQQToken.
                    mTencent.setOpenId(qqOpenId);
                    mTencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
                    new UserInfo(mContext, mTencent.getQQToken()).getUserInfo(qqUserListener);
                } catch (org.json.JSONException e) {
                    ToastUtils.showToast("授权失败");
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消授权");
            }
        };
        qqUserListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // optString does not throw when the profile lacks a nickname, so login still goes
                // on.
                otherLogin("1", qqOpenId, ((org.json.JSONObject) o).optString("nickname"));
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消授权");
            }
        };
    }

    /**
     * The empty check comes first, so an empty field always gets "请输入手机号".
     */
    boolean checkPhone() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (!PhoneCheckUtils.isPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The 60 s countdown starts only once the code is sent.
     */
    void getCode() {
        // On failure the button stays enabled and no countdown starts, so the user can ask again
        // at once.
        APPApi.getHttpService().getCode(phoneEt.getText().toString(), "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean bean) {
                        getCodeTv.setEnabled(false);
                        timer.start();
                    }
                });
    }

    void login() {
        // The process dialog is dismissed on both the failure path and the success path; a path
        // that skipped it would leave it showing.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Only the invite code is trimmed; the phone and code are sent as typed.
        APPApi.getHttpService().login(phoneEt.getText().toString(), codeEt.getText().toString(),
                inviteEt.getText().toString().trim())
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
                        loggedIn(bean.data);
                    }
                });
    }

    /**
     * type "0" is WeChat, "1" QQ. An account that no phone is bound to yet ("type" "0" in the
     * answer) binds one in RegisterActivity, which sends the openid and login type back with it.
     */
    void otherLogin(String type, String openId, String nickName) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Any type other than "0" goes to the QQ endpoint.
        Flowable<OtherLoginBean> call = type.equals("0")
                ? APPApi.getHttpService().weChatLogin(openId, nickName)
                : APPApi.getHttpService().QQLogin(openId, nickName);
        call.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OtherLoginBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(OtherLoginBean bean) {
                        RefreshDialog.getInstance().cancleShow();
                        if ("0".equals(bean.type)) {
                            RegisterActivity.start(mContext, bean.openid, bean.login_type);
                            // This screen closes, and RegisterActivity carries the openid and
                            // login type on.
                            finish();
                        } else {
                            loggedIn(bean.data);
                        }
                    }
                });
    }

    /**
     * As after binding a phone: an account whose profile and fields are not complete (type "0")
     * completes them first, with no session stored yet; otherwise the session is stored, the user
     * cached, IM signed in and the device tagged with the user id, and the main screen opens.
     */
    void loggedIn(UserBean.DataBean data) {
        if (data.type.equals("0")) {
            //未完善资料和领域
            startActivity(new Intent(mContext, SelectFieldActivity.class).putExtra("data", data.userInfo.ui_user_id));
            finish();
            return;
        }
        // The token, user id and phone go to SystemParams and the whole user to
        // MyApplication.CurrentUser, all before the IM login and the main screen.
        SystemParams.getInstance().setToken(data.userInfo.ui_token);
        SystemParams.getInstance().setMemberId(data.userInfo.ui_user_id);
        SystemParams.getInstance().setMobile(data.userInfo.ui_account);
        MyApplication.CurrentUser = data;
        MyApplication.save();
        MyApplication.loginIM(data.userInfo.ui_user_id);
        MainActivity.start(mContext);
        // Builds a tag request whose single tag is the user's id, and hands it to
        // TagAliasOperatorHelper with 1 as its second argument.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = false;
        Set<String> tags = new LinkedHashSet<>();
        tags.add(data.userInfo.ui_user_id);
        tagAliasBean.tags = tags;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
        // The login screen closes once the main screen has been started.
        finish();
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posts it, so wxUser starts from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxToken(WXToenEvent event) {
        if (MyApplication.isAtWhere.equals("login")) {
            wxUser(event.code);
        }
    }

    /**
     * Trades WeChat's sign-in code for the openid and asks WeChat for the nickname, as
     * SettingActivity does when binding.
     */
    void wxUser(String code) {
        // A new client for each call; both requests below use it.
        final OkHttpClient client = new OkHttpClient();
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        // enqueue runs the first request off the UI thread and calls back on an OkHttp worker
        // thread.
        client.newCall(new Request.Builder().url(path).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error reply from WeChat has no access_token and ends here as a failed grant.
                JSONObject token = JSONObject.parseObject(response.body().string());
                if (token == null || token.getString("access_token") == null) {
                    ToastUtils.showToast("授权失败");
                    return;
                }
                FormBody body = new FormBody.Builder()
                        .add("access_token", token.getString("access_token"))
                        .add("openid", token.getString("openid"))
                        .build();
                Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/userinfo").post(body).build();
                // The callback already runs on a worker thread, so the profile request runs
                // synchronously with execute().
                JSONObject user = JSONObject.parseObject(client.newCall(request).execute().body().string());
                // otherLogin touches dialogs and views, so it is sent back to the UI thread; "0"
                // selects WeChat.
                runOnUiThread(() -> otherLogin("0", token.getString("openid"), user.getString("nickname")));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ's login screen returns here, and handleLoginData passes its result on to
        // qqLoginListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            mTencent.handleLoginData(data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so onTick no longer writes into this screen's button, and
        // unregisters so WeChat events stop reaching it.
        timer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
