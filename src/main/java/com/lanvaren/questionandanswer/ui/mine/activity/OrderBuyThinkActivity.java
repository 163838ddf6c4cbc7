/*
 * Shows six OrderBuyThinkFragment tabs in a ViewPager with a SlidingTabLayout; each fragment gets
 * its own status string and is paired by index with a title in tabTitle. initData registers the
 * activity on the default EventBus so that a ToMainEvent closes it. onResume posts an
 * OrderBuyThinkEvent on every resume. onActivityResult hands each result on to the fragments.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.event.OrderBuyThinkEvent;
import com.lanvaren.questionandanswer.event.ToMainEvent;
import com.lanvaren.questionandanswer.ui.mine.fragment.OrderBuyThinkFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderBuyThinkActivity extends BaseActivity {
    /**
     * Order must match the arguments in initView: title i labels the fragment built by the i-th
     * newInstance call.
     */
    private String[] tabTitle = {"全部","待支付","待服务","服务中","待评价","已完成"};
    private List<BaseFragment> fragmentList;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("我购买的话题");
        return true;
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(OrderBuyThinkFragment.newInstance("-2"));
        fragmentList.add(OrderBuyThinkFragment.newInstance("-1"));
        fragmentList.add(OrderBuyThinkFragment.newInstance("0"));
        fragmentList.add(OrderBuyThinkFragment.newInstance("1"));
        fragmentList.add(OrderBuyThinkFragment.newInstance("2"));
        fragmentList.add(OrderBuyThinkFragment.newInstance("4"));
        // With six pages, a limit of 6 keeps every tab's fragment and view alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager,tabTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new OrderBuyThinkEvent());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void open(ToMainEvent event){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to every fragment in the support FragmentManager, not only the one
        // that started the request, so each fragment must check requestCode itself. The null and
        // size checks skip the loop when there are no fragments.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void addListener() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;
        public MyPagerAdapter(FragmentManager fm,List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        // Shares the activity_order_publish layout, which must contain tab_layout and view_pager
        // for the binding to succeed.
        return R.layout.activity_order_publish;
    }

}
