package com.lanvaren.questionandanswer.ui.found.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReMessageEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.fragment.MessageOneFragment;
import com.lanvaren.questionandanswer.ui.main.bean.DotBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's notices, one tab per category. A tab with unread notices carries a dot; opening it
 * marks the category read and the lists reload.
 */
public class MessageActivity extends BaseActivity {
    // the notice categories, in the order of the red-dot flags ly, pj, xt, zl
    private final String[] types = {"0", "1", "2", "3"};
    private final String[] tabTitle = {"留言", "评价", "系统", "订单"};
    private final boolean[] unread = new boolean[types.length];
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("消息");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        for (String type : types) {
            fragmentList.add(MessageOneFragment.newInstance(type));
        }
        viewPager.setOffscreenPageLimit(types.length - 1);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, tabTitle);
        getDot();
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                read(position);
            }
        });
    }

    void getDot() {
        APPApi.getHttpService().getDot(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<DotBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(DotBean bean) {
                        unread[0] = bean.data.ly;
                        unread[1] = bean.data.pj;
                        unread[2] = bean.data.xt;
                        unread[3] = bean.data.zl;
                        for (int i = 0; i < unread.length; i++) {
                            if (unread[i]) {
                                tabLayout.showDot(i);
                            }
                        }
                        read(viewPager.getCurrentItem());
                    }
                });
    }

    /**
     * Marks the category of the tab read, once, if it has unread notices.
     */
    void read(final int position) {
        if (!unread[position]) {
            return;
        }
        unread[position] = false;
        APPApi.getHttpService().redDot(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, types[position])
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        unread[position] = true;
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        tabLayout.hideMsg(position);
                        EventBus.getDefault().post(new ReMessageEvent());
                    }
                });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        MyPagerAdapter(FragmentManager manager, List<Fragment> fragmentList) {
            super(manager);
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
}
