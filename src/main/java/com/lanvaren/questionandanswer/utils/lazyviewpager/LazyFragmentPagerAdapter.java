package com.lanvaren.questionandanswer.utils.lazyviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager of fragments that makes a page's fragment only when the page is first shown, not when
 * the pager merely prepares it beside the current one. A page leaving the range stays. Fragments
 * are tagged by pager id and position, so a recreated screen finds its old ones again.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The fragment of the page at position, asked for when the page is first shown.
     */
    protected abstract Fragment getItem(ViewGroup container, int position);

    /**
     * What the pager holds for a page; the fragment stays null until the page is shown.
     */
    private static class Page {
        final int position;
        Fragment fragment;

        Page(int position) {
            this.position = position;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Page page = new Page(position);
        page.fragment = mFragmentManager.findFragmentByTag(tag(container, position));
        if (page.fragment != null) {
            transaction().attach(page.fragment);
            hide(page.fragment);
        }
        return page;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Page page = (Page) object;
        if (page.fragment == null) {
            page.fragment = getItem(container, page.position);
            hide(page.fragment);
            transaction().add(container.getId(), page.fragment, tag(container, page.position));
        }
        if (page.fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                hide(mCurrentPrimaryItem);
            }
            page.fragment.setMenuVisibility(true);
            page.fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = page.fragment;
        }
    }

    /**
     * A page out of range keeps its fragment and the fragment its view: the screens' fragments
     * hold listeners on their views for the screen's whole life.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Fragment fragment = ((Page) object).fragment;
        return fragment != null && fragment.getView() == view;
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static void hide(Fragment fragment) {
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
    }

    private static String tag(ViewGroup container, int position) {
        return "android:switcher:" + container.getId() + ":" + position;
    }
}
