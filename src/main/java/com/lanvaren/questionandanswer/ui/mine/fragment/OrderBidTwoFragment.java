/*
 * Hosts six tabs of bid orders, each an OrderBidOneFragment with type "1" and its own status,
 * shown in a ViewPager linked to a sliding tab bar. initView builds the pages, the pager adapter
 * and the tabs, then calls setData. setData fetches the first page for status "0" and puts a dot
 * on tab index 1 when that page has any rows. Request failures are ignored.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBidBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OrderBidTwoFragment extends BaseFragment {


    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_order_publish;
    }

    /**
     * Titles are matched to pages by position: getPageTitle indexes this array, so its order must
     * follow fragmentList.
     */
    private String[] tabTitle = {"全部", "待服务", "服务中", "待反馈", "待评价", "已完成"};

    private List<BaseFragment> fragmentList;


    public static OrderBidTwoFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderBidTwoFragment fragment = new OrderBidTwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        // The statuses "-1" through "4" line up in order with the six titles.
        fragmentList.add(OrderBidOneFragment.newInstance("1", "-1"));
        fragmentList.add(OrderBidOneFragment.newInstance("1", "0"));
        fragmentList.add(OrderBidOneFragment.newInstance("1", "1"));
        fragmentList.add(OrderBidOneFragment.newInstance("1", "2"));
        fragmentList.add(OrderBidOneFragment.newInstance("1", "3"));
        fragmentList.add(OrderBidOneFragment.newInstance("1", "4"));
        // A limit of 6 covers the other five pages, so every tab's fragment and its loaded list
        // stay alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(6);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        // The tabs are linked after the adapter is set, so the pager already has its pages when
        // the tab bar is built.
        tabLayout.setViewPager(viewPager, tabTitle);
        setData();
    }

    void setData() {
        // Requests page 1 with size 10 and status "0", the same query as the second tab; nothing
        // here clears the dot once it is shown.
        APPApi.getHttpService().getMyBidDemandInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, "1"
                , 1, "10", "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OrderBidBean>() {

                    @Override
                    public void onNext(OrderBidBean dataBeans) {
                        if (dataBeans.data.size() > 0) {
                            tabLayout.showDot(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void addListener() {


    }

    /**
     * Returns the prebuilt fragments by position; the page count comes from the list and the
     * titles come from tabTitle.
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

    @Override
    protected void onLazyLoad() {

    }
}
