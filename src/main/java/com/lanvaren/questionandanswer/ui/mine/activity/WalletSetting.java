/*
 * Shows which WeChat and Alipay accounts the user has linked for payments and lets the user link
 * one. initData loads the current account names, sets MyApplication.isAtWhere to mark this screen
 * as active, and registers for EventBus events; onDestroy clears the marker. Alipay linking runs
 * an OpenAuthTask whose callback sends the returned auth code to the server. WeChat linking sends
 * a SendAuth request. The resulting code arrives as a WXToenEvent, is exchanged for an access
 * token and openid and then for the user's profile, and the openid and nickname go to the same
 * bind request. Both paths end in setData, where status "1" (Alipay) or "0" (WeChat) picks which
 * label to update.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.OpenAuthTask;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.WXToenEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.BindBean;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletSettingBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletSetting extends BaseActivity {

    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.ali_tv)
    TextView aliTv;
    /**
     * One request object is reused for every WeChat tap; scope and state are set again before each
     * send.
     */
    private SendAuth.Req req = new SendAuth.Req();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_setting;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // wxToken acts only while this value is "wallet", so a WeChat result delivered while
        // another screen is marked active is ignored here.
        MyApplication.isAtWhere="wallet";
        getData();
        // EventBus rejects registering the same subscriber twice, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("支付设置");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the marker so later WeChat results are no longer taken as bindings from this
        // screen.
        MyApplication.isAtWhere="";
    }

    @Override
    protected void initView() {

    }

    void getData(){
        APPApi.getHttpService().getPaySettings(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<WalletSettingBean>getApiTransformer())
                .compose(XApi.<WalletSettingBean>getScheduler())
                .subscribe(new ApiSubscriber<WalletSettingBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(WalletSettingBean walletSettingBean) {
                        // A null or empty account name shows "未绑定" instead of a blank label.
                        if(walletSettingBean.data.wechat.ups_name!=null&&!TextUtils.isEmpty(walletSettingBean.data.wechat.ups_name)){
                            wechatTv.setText(walletSettingBean.data.wechat.ups_name);
                        }else {
                            wechatTv.setText("未绑定");
                        }
                        if(walletSettingBean.data.ali.ups_name!=null&&!TextUtils.isEmpty(walletSettingBean.data.ali.ups_name)){
                            aliTv.setText(walletSettingBean.data.ali.ups_name);
                        }else {
                            aliTv.setText("未绑定");
                        }
                    }
                });
    }

    @OnClick({R.id.ali_ll, R.id.wechat_ll, R.id.pay_pal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ali_ll:
                openAuthScheme(findViewById(R.id.ali_ll));
                break;
            case R.id.wechat_ll:
                //准备构造登录Authapi的参数
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                //调用微信的sendReq方法
                MyApplication.api.sendReq(req);
                break;
            case R.id.pay_pal_ll:
                ToastUtils.showToast("正在开发中，敬请期待");
                break;
        }
    }
    public void openAuthScheme(View view) {
        Map<String, String> bizParams = new HashMap<>();
        // The auth URL is passed to the SDK in bizParams under the key "url", together with the
        // AccountAuth business type.
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        bizParams.put("url", url);
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute("__alipaysdkdemo__",
                OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, true);
    }

    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {

        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // 解析 bundle 中的数据
            if(resultCode==9000){
                String code = bundle.getString("auth_code");
                // On the Alipay path only the key is filled, and status "1" sends the result to
                // the Alipay label.
                setData(code,"","1");
            }else {
                ToastUtils.showToast("绑定失败");
            }
        }
    };

    /**
     * key is the Alipay auth code or the WeChat openid. On the WeChat path the openId argument
     * carries the nickname, and that is what gets shown on success. The progress dialog is shown
     * before the request and cancelled on both outcomes.
     */
    void setData(String key,String openId,String status){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().bindAliAndWechat(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,
                key,openId,status)
                .compose(XApi.<BindBean>getApiTransformer())
                .compose(XApi.<BindBean>getScheduler())
                .subscribe(new ApiSubscriber<BindBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }
                    @Override
                    public void onNext(BindBean bindBean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("绑定成功");
                        // status "0" comes only from the WeChat handler, so the WeChat label shows
                        // the passed nickname. Otherwise the Alipay label shows whatever the
                        // server returned in data.
                        if(status.equals("0")){
                            wechatTv.setText(openId);
                        }else {
                            aliTv.setText(bindBean.data);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxToken(final WXToenEvent wxToenEvent) {
        if(MyApplication.isAtWhere.equals("wallet")){
            // Because delivery is on the main thread, this Handler posts to the main looper. After
            // the 500 ms wait, the wechatTv check skips the exchange if the bindings were cleared
            // in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(wechatTv!=null){
                        getWxAccess_token(wxToenEvent.code);
                    }
                }
            }, 500);
        }
    }

    public void getWxAccess_token(String code) {
        // The code from the WeChat result is exchanged at the oauth2 access_token endpoint for an
        // access token and openid.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast("请求失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                // A response without access_token stops the flow here with no message to the user.
                if (jsonObject.getString("access_token") != null) {
                    getWxUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                }
            }
        });
    }

    public void getWxUserInfo(String access_token, String openid) {
        String url2 = "https://api.weixin.qq.com/sns/userinfo";
        OkHttpClient okHttpClient;
        okHttpClient = new OkHttpClient();
        // The token and openid are sent as form fields to fetch the user's profile.
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("openid",openid)
                .build();
        final Call call2 = okHttpClient.newCall(new Request.Builder()
                .url(url2)
                .post(formBody)
                .build());
        call2.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                JSONObject jsonobject = JSONObject.parseObject(result);
                // The raw JSON is handed to the main-thread handler, because setData touches views
                // and the progress dialog.
                if (jsonobject.getString("nickname") != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created while the activity is being constructed on the main thread, so messages are handled
     * there. The JSON is parsed again to pull out openid and nickname for the WeChat bind.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject jsonobject = JSONObject.parseObject((String) msg.obj);
            setData(jsonobject.getString("openid"),jsonobject.getString("nickname"),"0");
            return false;
        }
    });

}
