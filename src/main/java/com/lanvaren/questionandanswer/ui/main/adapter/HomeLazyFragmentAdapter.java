/*
 * Pages a fixed list of fragments through LazyFragmentPagerAdapter, returning the fragment at each
 * position and using the list size as the page count.
 */
package com.lanvaren.questionandanswer.ui.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.utils.lazyviewpager.LazyFragmentPagerAdapter;

import java.util.List;

public class HomeLazyFragmentAdapter extends LazyFragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it show up in getItem and
     * getCount.
     */
    private List<BaseFragment> fragmentList;

    public HomeLazyFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
