/*
 * Shows the usage guide: initData calls loadDetail, which requests web content with the fixed
 * argument "10" and puts the returned si_content into contentTv.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.WebDataBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class UseGuideActivity extends BaseActivity {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_guide;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("使用指南");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    void loadDetail(){
        // Unlike the review screens, this request sends no user id or token. A failure is reported
        // through showDError and leaves content_tv as the layout defines it.
        APPApi.getHttpService().getWeb("10")
                .compose(XApi.<WebDataBean>getApiTransformer())
                .compose(XApi.<WebDataBean>getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean bean) {
                        contentTv.setText(bean.data.si_content);
                    }
                });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {

    }
}
