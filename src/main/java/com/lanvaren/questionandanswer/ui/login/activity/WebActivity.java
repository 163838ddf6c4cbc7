/*
 * Shows a text page selected by the "data" extra. initView sets the title for the codes "1", "2",
 * "14", "8" and "9". initData passes the same code to getWeb and puts the returned si_content into
 * contentTv. Any other code leaves the title unset but still fetches content.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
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

public class WebActivity extends BaseActivity {


    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.nodata_ll)
    RelativeLayout noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    /**
     * Returns true without setting any text here; initView sets the title later through mTitleBar.
     */
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // Each branch reads the extra again. A code outside the five listed leaves the title as it
        // was.
        if (getIntent().getStringExtra("data").equals("1")) {
            mTitleBar.setTitleText("用户服务协议");
        } else if (getIntent().getStringExtra("data").equals("2")) {
            mTitleBar.setTitleText("隐私协议");
        } else if (getIntent().getStringExtra("data").equals("14")) {
            mTitleBar.setTitleText("服务须知");
        } else if (getIntent().getStringExtra("data").equals("8")) {
            mTitleBar.setTitleText("APP介绍");
        }else if (getIntent().getStringExtra("data").equals("9")) {
            mTitleBar.setTitleText("软著");
        }

    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {
        loadDetail();
    }


    /**
     * On success only contentTv is written; noData is not changed here.
     */
    void loadDetail() {

        APPApi.getHttpService().getWeb(getIntent().getStringExtra("data"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean baseBean) {
                        contentTv.setText(baseBean.data.si_content);

                    }

                });

    }


}
