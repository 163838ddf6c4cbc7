package com.lanvaren.questionandanswer.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ChatSearchEvent;
import com.lanvaren.questionandanswer.event.ReChatEvent;
import com.lanvaren.questionandanswer.event.ReChatEventTwo;
import com.lanvaren.questionandanswer.ui.chat.activity.SelectContactActivity;
import com.lanvaren.questionandanswer.ui.chat.fragment.ChatChildFragment;
import com.lanvaren.questionandanswer.ui.chat.fragment.ChatChildTwoFragment;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts two chat tabs, chat records and favourites, and handles the top-bar actions.
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.chat_top_view)
    View chatTopView;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.add_tv)
    ImageView addTv;//发起会话

    private List<BaseFragment> fragmentList;
    /**
     * Must stay in the same order and length as fragmentList, because getPageTitle indexes it by
     * position.
     */
    private String[] tabTitle = {"聊天记录", "收藏"};

    public static ChatFragment newInstance(){
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the top spacer to the system status bar height, so the tabs sit below the bar.
        if (Build.VERSION.SDK_INT > 19) {
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = -1;
            if (identifier > 0) {
                height = getResources().getDimensionPixelSize(identifier);
            }
            ViewGroup.LayoutParams params = chatTopView.getLayoutParams();
            params.height = height;
            // -1 is MATCH_PARENT.
            params.width = -1;
            chatTopView.setLayoutParams(params);
        }

        fragmentList = new ArrayList<>();
        fragmentList.add(ChatChildFragment.newInstance("0"));
        fragmentList.add(ChatChildTwoFragment.newInstance("1"));
        // With two pages and a limit of one, both tab fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),fragmentList));
        tabLayout.setViewPager(viewPager,tabTitle);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts ReChatEventTwo each time the second tab becomes selected; selecting the
                // first tab posts nothing.
                if (position == 1){
                    EventBus.getDefault().post(new ReChatEventTwo());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The add button shows only when ui_qx is "1"; the isEmpty check keeps a null ui_qx from
        // reaching equals. CurrentUser.userInfo must already be set.
        if (!TextUtils.isEmpty(MyApplication.CurrentUser.userInfo.ui_qx) && MyApplication.CurrentUser.userInfo.ui_qx.equals("1"))
            addTv.setVisibility(View.VISIBLE);
        else
            addTv.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.red_tv, R.id.search_ll, R.id.add_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                startActivity(new Intent(mActivity, SelectContactActivity.class));
                break;
            case R.id.search_ll:
                EventBus.getDefault().post(new ChatSearchEvent());
                break;
            // Marks everything read first, so listeners of ReChatEvent and the unread label both
            // see the cleared state.
            case R.id.red_tv:

                EMClient.getInstance().chatManager().markAllConversationsAsRead();
                EventBus.getDefault().post(new ReChatEvent());
                ((MainActivity) getActivity()).updateUnreadLabel();

                break;
        }
    }

    /**
     * Serves fragments from the list passed in; titles come from the outer tabTitle array.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter{
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm,List<BaseFragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
