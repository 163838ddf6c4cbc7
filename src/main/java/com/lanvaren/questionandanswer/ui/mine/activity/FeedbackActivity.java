/*
 * Hosts a send-feedback form and a list of past feedback in a tabbed pager, with both fragments
 * built once in initView. Switching to the second tab posts a FeedbackEvent on the default
 * EventBus, and the history side acts on that event. Album results with request code 101 are
 * passed on to the form fragment.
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
import com.lanvaren.questionandanswer.event.FeedbackEvent;
import com.lanvaren.questionandanswer.ui.mine.fragment.FeedbackOneFragment;
import com.lanvaren.questionandanswer.ui.mine.fragment.FeedbackTwoFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Feedback: a form to send one and the list of those sent. The history reloads each time its tab
 * is opened.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Titles by page index; this array must keep the same length and order as fragmentList.
     */
    private final String[] tabTitle = {"意见反馈", "反馈记录"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("意见反馈");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        fragmentList.add(FeedbackOneFragment.newInstance());
        fragmentList.add(FeedbackTwoFragment.newInstance());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, tabTitle);
    }

    @Override
    protected void addListener() {
        // Attached in addListener, after initView has set the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The event fires only when the page changes to index 1. The pager starts on index
                // 0, and ViewPager does not call onPageSelected again for the page already
                // showing.
                if (position == 1) {
                    EventBus.getDefault().post(new FeedbackEvent());
                }
            }
        });
    }

    /**
     * The form opens the album with this activity, so the picked pictures (request 101) arrive
     * here and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Only FeedbackOneFragment instances receive the result; the history fragment gets
            // nothing.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FeedbackOneFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * The count follows fragmentList, and getItem returns the fragment already built for each
     * index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager manager) {
            super(manager);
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
