/*
 * Hosts two fragment tabs in a ViewPager linked to a SlidingTabLayout, with titles taken from
 * tabTitle by position. initView builds both fragments up front and hands them to MyPagerAdapter.
 * onResume posts a ReOrderPublishEvent on the default EventBus each time the activity resumes,
 * including the first time, so registered subscribers are notified.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.event.ReOrderPublishEvent;
import com.lanvaren.questionandanswer.ui.mine.fragment.OrderBidOneFragment;
import com.lanvaren.questionandanswer.ui.mine.fragment.OrderBidTwoFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderBidActivity extends BaseActivity {
    /**
     * Index-matched to fragmentList: entry i is the title of the fragment at position i, so both
     * must keep the same length and order.
     */
    private String[] tabTitle = {"投标中","已中标"};
    private List<BaseFragment> fragmentList;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("我投标的需求");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ReOrderPublishEvent());
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(OrderBidOneFragment.newInstance("0",""));
        fragmentList.add(OrderBidTwoFragment.newInstance());
        // A limit of 2 keeps both pages attached while switching tabs, so neither fragment is torn
        // down when the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager,tabTitle);
    }

    /**
     * Shows a count badge on tab pos and resizes it to 10 dp in pixels; at density 3.0 that is
     * (int)(10*3.0) = 30 px. The null check skips the resize when no badge view is returned.
     */
    void showDotMessage(int pos,int number){
        tabLayout.showMsg(pos,number);
        MsgView msgView = tabLayout.getMsgView(pos);
        if (msgView!=null){
            float density = msgView.getResources().getDisplayMetrics().density;
            UnreadMsgUtils.setSize(msgView,(int) (10*density) );
        }
    }


    @Override
    protected void addListener() {

    }

    /**
     * getItem is only asked for positions the FragmentManager has no fragment for yet.
     * getPageTitle indexes tabTitle directly, so a fragment list longer than tabTitle would throw.
     */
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
        return R.layout.activity_order_bid;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
