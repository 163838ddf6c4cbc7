/*
 * Hosts two profile-editing fragments in a swipeable pager with titled tabs. Both fragments are
 * created once in initView, and the adapter serves those same instances. The starting tab comes
 * from the "tab" intent extra. Album results with request code 101 reach this activity and are
 * passed to every EditProFragment the fragment manager holds.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.ui.mine.fragment.EditBasisFragment;
import com.lanvaren.questionandanswer.ui.mine.fragment.EditProFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * An expert's profile in two tabs: the basic data and the expert verification. The "tab" extra
 * 1 opens on the verification.
 */
public class EditDataActivity extends BaseActivity {
    /**
     * Titles by page index; this array must keep the same length and order as fragmentList.
     */
    private final String[] tabTitle = {"基础资料", "能手认证"};
    private final List<Fragment> fragmentList = new ArrayList<>();
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("编辑资料");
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
        fragmentList.add(EditBasisFragment.newInstance());
        fragmentList.add(EditProFragment.newInstance());
        // The adapter is set before setViewPager, which reads the pager's pages and titles.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, tabTitle);
        // Without the extra the pager opens on the basic-data tab, index 0.
        tabLayout.setCurrentTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void addListener() {

    }

    /**
     * The verification opens the album with this activity, so the picked ID photo (request 101)
     * arrives here and is handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Searches the fragments attached to the manager rather than fragmentList, because
            // those are the instances the pager actually shows.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof EditProFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Both the count and the titles follow fragmentList and tabTitle. getItem returns the prebuilt
     * instance for a position instead of creating a new one.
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
