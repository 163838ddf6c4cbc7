/*
 * Shows a full-width dialog pinned to the top of the window, holding a swipeable ViewPager of four
 * filter pages with a sliding tab strip. newInstance stores the vertical offset in the arguments.
 * onCreateView inflates the layout, removes the title bar and calls initView to build the pages
 * and wire the tabs. onStart then reads the offset back and applies it, with the width, height and
 * gravity, to the dialog window. Tabs are matched to pages by index, so tabTitle and fragmentList
 * must keep the same length and order.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class ScreeningDialog extends DialogFragment {

    private View mRootView;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<BaseFragment> fragmentList;
    /**
     * Both getPageTitle and setViewPager look titles up by page position, so entry 0 labels
     * DemandFragment, entry 1 labels LocationFragment, and so on.
     */
    private String tabTitle[] = {"需求领域", "地理位置", "性别","金额"};


    /**
     * The offset is kept in the arguments Bundle under the key "y", and onStart reads it back
     * under the same key.
     */
    public static ScreeningDialog newInstance(int y) {
        ScreeningDialog fragment = new ScreeningDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogThemeScreening);
        fragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("y", y);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to inflating dialog_screening when the superclass returns no view.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_screening, container, false);
        }
        viewPager = mRootView.findViewById(R.id.view_pager);
        tabLayout = mRootView.findViewById(R.id.tab_layout);
        // Drops the dialog's title area so the tab layout starts at the top of the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = getDialog().getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            // With Gravity.TOP set below, params.y is an offset from the top edge, so
            // newInstance(200) puts the dialog's top edge 200 pixels down.
            int y = getArguments().getInt("y");
            LogUtils.e("" + y);
            params.y = y;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.TOP);
        }
    }

    void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(DemandFragment.newInstance());
        fragmentList.add(LocationFragment.newInstance(this, null, getParentFragmentManager()));
        fragmentList.add(SexFragment.newInstance());
        fragmentList.add(PriceFragment.newInstance());
        // A limit of 4 keeps the views of all four pages alive while any one page is shown, so a
        // page is not rebuilt when the user swipes back to it.
        viewPager.setOffscreenPageLimit(4);
        // The pages are hosted by the child fragment manager, so their lifecycle follows this
        // dialog.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, tabTitle);
    }


    /**
     * Serves the prebuilt list in order, and getItem hands back the same instances each time.
     * getPageTitle indexes tabTitle by the same position, so the list and the titles must stay
     * equal in length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager supportFragmentManager, List<BaseFragment> list) {
            super(supportFragmentManager);
            fragmentList = list;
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
