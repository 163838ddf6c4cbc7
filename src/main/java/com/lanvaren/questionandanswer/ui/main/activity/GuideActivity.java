/*
 * Shows the first-run guide. It fetches guide image URLs from the server and hands them, with the
 * dot drawables, to GuideCustomViews, passing itself as the view's callback. Once the data loads
 * it sets the isFirst flag to false, and WelcomeActivity reads that flag, so later launches go
 * straight to login or the main screen. When the user leaves through onCli, the "type" extra set
 * by WelcomeActivity picks the next screen.
 */
package com.lanvaren.questionandanswer.ui.main.activity;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.click.guide.guide_lib.GuideCustomViews;
import com.click.guide.guide_lib.interfaces.CallBack;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.main.bean.GuideBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements CallBack {


    @BindView(R.id.guide_viewpager)
    GuideCustomViews guideCustomViews;
    private final int[] mPageImages = {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};
    //底部小点图片
    private final int[] mGuidePoint = {R.drawable.bg_white_top_ra, R.drawable.bg_white_top_ra};

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        return false;
    }

    @Override
    protected void initView() {
        // The pager stays empty until the request in setData returns.
        setData();
    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {

    }

    @Override
    protected void addListener() {

    }


    /**
     * Requests guide data and, on success, maps each entry to its gi_pic URL in the order
     * received. On failure an error is shown and isFirst stays true, so the guide is offered again
     * on the next launch.
     */
    void setData() {
        APPApi.getHttpService().getGuide()
                .compose(XApi.<GuideBean>getApiTransformer())
                .compose(XApi.<GuideBean>getScheduler())
                .subscribe(new ApiSubscriber<GuideBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(final GuideBean guideBean) {
                        List<String> list = new ArrayList<>();
                        for (GuideBean.DataBean db: guideBean.data
                             ) {
                            list.add(db.gi_pic);
                        }
                        //添加引导页面数据
                        guideCustomViews.setData(list, mGuidePoint, GuideActivity.this);
                        //设置是否进入引导页标识符
                        SystemParams.getInstance().setBoolean("isFirst", false);
                    }
                });
    }

    @Override
    public void callSlidingPosition(int position) {
        // The position callbacks only log; page changes need no handling here.
        Log.e("callSlidingPosition", "滑动位置 callSlidingPosition "+position);
    }

    @Override
    public void callSlidingLast() {
        Log.e("callSlidingLast", "滑动到最后一个callSlidingLast");
    }

    /**
     * Called by the guide view through the CallBack that setData passes to it.
     */
    @Override
    public void onCli() {
        // The "type" extra must be present or this throws. "login" opens login, any other value
        // opens the main screen; either way the guide closes.
        if (getIntent().getStringExtra("type").equals("login")) {
            LoginActivity.start(mContext);
            finish();
        } else {
            MainActivity.start(mContext);
            finish();
        }
    }

    @Override
    public void onClickLastListener() {
        Log.e("callSlidingLast", "点击最后一个view");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets this field to null, hence the check before clearing the guide
        // view.
        if(guideCustomViews!=null){
            guideCustomViews.clear();
        }
    }
}
