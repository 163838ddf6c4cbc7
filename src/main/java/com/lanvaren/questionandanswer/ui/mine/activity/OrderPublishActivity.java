/*
 * Shows six lists of the user's published orders in a swipeable pager under a sliding tab strip,
 * each page an OrderPublishFragment built with its own status string. initView builds the fragment
 * list, connects the adapter and tabs, and opens the page picked by the "current" intent extra.
 * initData registers the activity on the default EventBus so that a ToMainFinishEvent closes the
 * screen. Every resume posts a ReOrderPublishEvent, and activity results are passed on to every
 * attached fragment.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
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
import com.lanvaren.questionandanswer.event.ReOrderPublishEvent;
import com.lanvaren.questionandanswer.event.ToMainFinishEvent;
import com.lanvaren.questionandanswer.ui.mine.fragment.OrderPublishFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPublishActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab labels by position: entry i labels the fragment added i-th in initView, so both must
     * keep the same length and order.
     */
    private String[] tabTitle = {"全部", "待支付", "待服务", "服务中", "待评价", "已完成"};
    /**
     * Filled once in initView and handed by reference to the pager adapter, which serves these
     * same instances.
     */
    private List<BaseFragment> fragmentList;


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("我发布的需求");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on the first start as well as on each return to the foreground, so
        // ReOrderPublishEvent subscribers hear of every resume.
        EventBus.getDefault().post(new ReOrderPublishEvent());
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        // Order here must match tabTitle; for example the fragment built with "-2" sits at
        // position 1 and shows under tabTitle[1].
        fragmentList.add(OrderPublishFragment.newInstance("-3"));
        fragmentList.add(OrderPublishFragment.newInstance("-2"));
        fragmentList.add(OrderPublishFragment.newInstance("0"));
        fragmentList.add(OrderPublishFragment.newInstance("1"));
        fragmentList.add(OrderPublishFragment.newInstance("2"));
        fragmentList.add(OrderPublishFragment.newInstance("4"));

        // With six pages, a limit of 6 keeps every fragment attached, so swiping never rebuilds a
        // page and all six get the forwarded activity results.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, tabTitle);
        // Defaults to the first tab when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because finish() must; any ToMainFinishEvent posted in the app
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void open(ToMainFinishEvent event) {
        finish();
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_publish;
    }

    /**
     * getItem returns the prebuilt instances instead of creating new ones, so page content depends
     * on fragmentList staying unchanged after setAdapter.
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


            // Reads tabTitle directly, so a position outside its six entries throws
            // ArrayIndexOutOfBoundsException.
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //dispatch onActivityResult to fragment
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
