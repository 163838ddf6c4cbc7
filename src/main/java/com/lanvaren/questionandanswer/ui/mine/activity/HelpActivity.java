/*
 * Shows a help screen with four rows that open other screens: a user guide, a problem list, a
 * contact page and a chat with a service account. The rows are wired through @OnClick and handled
 * in onViewClicked. The chat row first asks the server, through loadDetail, for web data whose
 * content field names the chat peer, and it starts ChatActivity only once that reply arrives.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.WebDataBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class HelpActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("帮助");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @OnClick({R.id.user_ll, R.id.problem_ll, R.id.chat_service_ll, R.id.chat_us})
    public void onViewClicked(View view) {
        // A view id outside the four cases falls through and does nothing.
        switch (view.getId()) {
            case R.id.user_ll:
                startActivity(new Intent(mContext, UseGuideActivity.class));
                break;
            case R.id.problem_ll:
                startActivity(new Intent(mContext, ProblemActivity.class));
                break;
            case R.id.chat_service_ll:
                loadDetail();
                break;
            case R.id.chat_us:
                startActivity(new Intent(mContext, ChatUsActivity.class));
                break;
        }
    }


    /**
     * Requests web data with the fixed key "11" and passes it through the API transformer and the
     * scheduler. On success it starts ChatActivity with si_content as the userId extra and
     * chatType 1. On failure it only shows the error, so no chat opens.
     */
    void loadDetail() {
        APPApi.getHttpService()
                .getWeb("11")
                .compose(XApi.<WebDataBean>getApiTransformer())
                .compose(XApi.<WebDataBean>getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean result) {
                        startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", result.data.si_content).putExtra("chatType", 1));
                    }
                });
    }
}
