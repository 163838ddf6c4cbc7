/*
 * Shows the user's coupons as three swipeable pages under a tab strip titled "优惠券". initView
 * builds the three coupon fragments in a fixed order and hands them to the inner pager adapter. It
 * then links the tab strip to the pager. The adapter takes its page count from the fragment list
 * and its titles from tabTitle, so the two must stay parallel.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersThreeFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.VouchersTwoFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class VouchersActivity extends BaseActivity {
    /**
     * Titles for the available, used and expired coupon pages. Entry i labels fragmentList entry
     * i, so a fragment added without a title makes getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] tabTitle = {"可用优惠券", "已用优惠券", "已过期优惠券"};
    private List<BaseFragment> fragmentList;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("优惠券");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vouchers;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(VouchersFragment.newInstance());
        fragmentList.add(VouchersTwoFragment.newInstance());
        fragmentList.add(VouchersThreeFragment.newInstance());
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // tears a page down.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // SlidingTabLayout reads its pages from the pager, so this has to come after setAdapter.
        tabLayout.setViewPager(viewPager, tabTitle);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    /**
     * Hands out the same prebuilt fragment instances from the shared list rather than creating new
     * ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager manager, List<BaseFragment> fragmentList) {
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
