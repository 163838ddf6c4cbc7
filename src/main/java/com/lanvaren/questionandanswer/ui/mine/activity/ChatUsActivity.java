/*
 * Fetches server text page "12" on creation and shows its content in one text view, or reports the
 * error against that view.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.WebDataBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * How to reach the platform: the server's text page "12", shown like WebActivity's documents.
 */
public class ChatUsActivity extends BaseActivity {
    TextView contentTv;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("联系我们");
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the generic text-page layout, which must contain content_tv.
        return R.layout.activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        contentTv = findViewById(R.id.content_tv);
        // The request starts here because both callbacks write to contentTv, which is found on the
        // line above.
        APPApi.getHttpService().getWeb("12")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the screens that pass null, this one hands its content view to
                        // showDError along with the error.
                        showDError(error, contentTv);
                    }

                    @Override
                    public void onNext(WebDataBean bean) {
                        // bean.data is read without a null check, so the reply must carry data.
                        contentTv.setText(bean.data.si_content);
                    }
                });
    }

    @Override
    protected void addListener() {

    }
}
