/*
 * A dialog fragment that pins itself to the top of the screen at the vertical offset given to
 * newInstance. It shows five filter pages in a ViewPager under a sliding tab strip. The pages are
 * made once in onCreateView and served by a FragmentPagerAdapter on the child fragment manager.
 * Each page's title is the tabTitle entry at the same index. onStart makes the window full width
 * with a height that wraps its content.
 */
package com.lanvaren.questionandanswer.weight.thinkscreeningdialog;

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
import com.lanvaren.questionandanswer.weight.screeningdialog.LocationFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.PriceFragment;
import com.lanvaren.questionandanswer.weight.screeningdialog.SexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic list's filter dialog: ScreeningDialog's layout and placement, with age and education
 * pages in place of the demand fields (topics pick their fields in the side drawer).
 */
public class ThinkScreeningDialog extends DialogFragment {

    private View mRootView;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<BaseFragment> fragmentList;
    // in the order of fragmentList
    private String tabTitle[] = {"年龄", "学历", "地理位置", "性别", "金额"};

    /**
     * y is the dialog's offset from the top of the screen, kept in the arguments.
     */
    public static ThinkScreeningDialog newInstance(int y) {
        ThinkScreeningDialog fragment = new ThinkScreeningDialog();
        // The style is set before the dialog exists, so its theme applies when the dialog is
        // created.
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
        // The base class returns a view only when it was given a layout. Otherwise the screening
        // layout is inflated here.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_screening, container, false);
        }
        viewPager = mRootView.findViewById(R.id.view_pager);
        tabLayout = mRootView.findViewById(R.id.tab_layout);
        // A window feature must be requested before the dialog's content is set, which the
        // fragment does after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            // With gravity TOP, y moves the dialog down from the top edge by that many pixels.
            params.y = getArguments().getInt("y");
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.TOP);
        }
    }

    void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(AgeFragment.newInstance());
        fragmentList.add(EduFragment.newInstance());
        // Unlike the other pages, the location page also receives this dialog and the parent
        // fragment manager.
        fragmentList.add(LocationFragment.newInstance(null, this, getParentFragmentManager()));
        fragmentList.add(SexFragment.newInstance());
        fragmentList.add(PriceFragment.newInstance());
        // keeps every page alive while switching tabs
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        // Titles are passed explicitly and must match fragmentList in count and order, or tabs and
        // pages fall out of step.
        tabLayout.setViewPager(viewPager, tabTitle);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> list) {
            super(fragmentManager);
            fragmentList = list;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitle, so the array needs at least as many entries as
            // fragmentList.
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in initView. FragmentPagerAdapter asks only when no
            // fragment is already stored under its tag for this position.
            return fragmentList.get(position);
        }
    }
}
