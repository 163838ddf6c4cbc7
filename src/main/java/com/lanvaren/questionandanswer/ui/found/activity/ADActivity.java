/*
 * Shows a web page whose address arrives in the "data" intent extra, under a fixed title. initData
 * loads the page and calls saveLll, which reports to the server with the current user's id and
 * token. The request's result and any failure are both ignored, so the screen behaves the same
 * either way.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.weight.ProgressWebView;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class ADActivity extends BaseActivity {

    @BindView(R.id.web_view)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_two;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("data"));
        // Sent once per initData, right after the load starts, without waiting for the page to
        // finish.
        saveLll();
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("广告");
        return true;
    }

    void saveLll(){
        APPApi.getHttpService().saveLll(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {}

                    @Override
                    public void onNext(BaseModel model) {}
                });
    }
    @Override
    protected int getActivityBg() {
        return 0;
    }
}
