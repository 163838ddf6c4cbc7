/*
 * Shows the current user's topic purchase records in six tabs, each an OrderMyThinkFragment built
 * with a status code from "-1" to "4". A ThinkWindow popup, opened from screenIv, lists the user's
 * topics. setData loads that list from the server. Picking a topic stores its utId in ut_id and
 * posts ReOrderMyThinkEvent. onResume posts the same event, so subscribers reload both when a
 * topic changes and whenever the screen returns. ut_id starts from the "data" intent extra read in
 * initData.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReOrderMyThinkEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.mine.fragment.OrderMyThinkFragment;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.ThinkWindow;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMyThinkActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.screen_iv)
    ImageView screenIv;
    /**
     * Tab captions, read by getPageTitle by pager position. Entry i labels fragmentList entry i,
     * so both must keep the same length and order.
     */
    private String[] tabTitle = {"全部", "待服务", "服务中", "待反馈", "待评价", "已完成"};
    /**
     * Holds the six pages built once in initView. The pager adapter hands out these same
     * instances.
     */
    private List<BaseFragment> fragmentList;
    /**
     * Id of the topic whose records are shown. It may be null when the intent has no "data" extra,
     * and it is replaced each time the user picks a topic in the popup.
     */
    public String ut_id;
    /**
     * Created in initView. Its adapter stays empty until a setData response arrives, and
     * onViewClicked checks that before showing the popup.
     */
    ThinkWindow thinkWindow;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("话题购买记录");
        return true;
    }

    @Override
    protected void addListener() {
        // Dereferences thinkWindow, so initView must already have created it.
        thinkWindow.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ut_id is set before ReOrderMyThinkEvent is posted, so listeners that read it get
                // the newly picked topic.
                ut_id = ((MyThinkBean.DataBean) thinkWindow.adapter.getItem(position)).utId;

                EventBus.getDefault().post(new ReOrderMyThinkEvent());
                thinkWindow.close();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including the first one, so pages reload after the user comes
        // back from another screen.
        EventBus.getDefault().post(new ReOrderMyThinkEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_my_think;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        // "-1" backs the first tab. "0" to "4" back the remaining tabs in tabTitle order.
        fragmentList.add(OrderMyThinkFragment.newInstance("-1"));
        fragmentList.add(OrderMyThinkFragment.newInstance("0"));
        fragmentList.add(OrderMyThinkFragment.newInstance("1"));
        fragmentList.add(OrderMyThinkFragment.newInstance("2"));
        fragmentList.add(OrderMyThinkFragment.newInstance("3"));
        fragmentList.add(OrderMyThinkFragment.newInstance("4"));

        // With six pages, a limit of 5 keeps every page alive from any position. Each fragment
        // therefore stays attached and can react to ReOrderMyThinkEvent even when it is off
        // screen.
        viewPager.setOffscreenPageLimit(5);//预加载
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, tabTitle);
        // setData needs this window, so the window is built before the first fetch.
        thinkWindow = new ThinkWindow(screenIv, mContext);
        setData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves ut_id null until a topic is chosen in the popup.
        ut_id = getIntent().getStringExtra("data");
    }

    /**
     * Serves the pre-built fragments by index instead of creating new ones per page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @OnClick(R.id.screen_iv)
    public void onViewClicked() {
        // An empty list means the topic fetch has not returned yet or has failed. The tap shows a
        // toast and starts a new fetch instead of opening the popup, so the user must tap again
        // once data arrives.
        if(thinkWindow.adapter.getData().size()<=0){
            ToastUtils.showToast("暂未获取到数据,请稍后再试");
            setData();
        }else{
            thinkWindow.show();
        }

    }

    /**
     * Requests the user's topic list with the stored user id and token. It applies the API
     * transformer and then the scheduler. A success replaces the popup's adapter data, and a
     * failure goes to showDError. Each call issues a fresh request.
     */
    void setData() {
        APPApi.getHttpService().getMyTopicPageList(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<MyThinkBean>() {

            @Override
            protected void onFail(NetError e) {
                showDError(e,null);
            }

            @Override
            public void onNext(MyThinkBean data) {
                // setNewData replaces any earlier list rather than appending, so repeated fetches
                // do not duplicate entries.
                thinkWindow.adapter.setNewData(data.data);
            }
        });
    }

}
