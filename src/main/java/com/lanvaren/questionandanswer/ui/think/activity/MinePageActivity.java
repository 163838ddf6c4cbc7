/*
 * Shows another user's profile, identified by the "data" intent extra, and lets the viewer invite
 * that user to bid on one of the viewer's own demands or open a chat. initData stores the id and
 * starts getData (profile header and tabs) and getPro (introduction and service time ranges).
 * initView builds the invitation popup and starts getPopData, which fills the popup's adapter with
 * the viewer's demands. The bid click reads that adapter and the popDataFailed flag to choose
 * between showing the popup, showing a toast and refetching. rightLl is shown or hidden both by
 * the page listener and by getPro, and both depend on whether contentTv holds text.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.found.activity.MineCodeActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.mine.bean.ProBean;
import com.lanvaren.questionandanswer.ui.think.fragment.MinePageLeftFragment;
import com.lanvaren.questionandanswer.ui.think.fragment.MinePageRightFragment;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.ExpandTextView;
import com.lanvaren.questionandanswer.weight.MinePageWindow;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MinePageActivity extends BaseActivity {

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.credit_tv)
    QMUIAlphaTextView creditTv;
    @BindView(R.id.awesome_tv)
    QMUIAlphaTextView awesomeTv;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Assigned in getData with one or two titles; MyPagerAdapter.getPageTitle indexes it, so it
     * must match the fragment list in length.
     */
    private String[] tabTitle;
    private List<BaseFragment> fragmentList;
    /**
     * Profile user id from the "data" extra, set in initData before the requests that use it, and
     * passed on to MineCodeActivity.
     */
    String id;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.right_ll)
    LinearLayout rightLl;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.company_po_tv)
    TextView companyPoTv;
    @BindView(R.id.pro_tv)
    TextView proTv;
    @BindView(R.id.one_iv)
    ImageView oneIv;
    @BindView(R.id.two_iv)
    ImageView twoIv;
    @BindView(R.id.three_iv)
    ImageView threeIv;
    @BindView(R.id.help_num_tv)
    TextView helpNumTv;
    @BindView(R.id.content_tv)
    ExpandTextView contentTv;
    /**
     * Last expand state reported by contentTv; getPro applies it again when the introduction is
     * set.
     */
    Boolean isOpen = false;
    @BindView(R.id.one_time)
    TextView oneTime;
    @BindView(R.id.two_time)
    TextView twoTime;
    /**
     * Created in initPop; its adapter's data is what the bid click tests for emptiness and what
     * the confirm listener walks for selected demands.
     */
    MinePageWindow minePageWindow;
    /**
     * True when the last load of the viewer's demands failed.
     */
    boolean popDataFailed;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("用户详情");
        return true;
    }

    @Override
    protected void addListener() {

        // Tab taps move the pager; the page listener below moves the tab back, which keeps the two
        // in step whichever one the user touches.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Page 0 always hides rightLl; any other page shows it only if contentTv already
                // holds text, which is only after getPro has set a non-empty introduction.
                if (position == 0) {
                    rightLl.setVisibility(View.GONE);

                } else {
                    if (!TextUtils.isEmpty(contentTv.contentText.getText().toString())) {
                        rightLl.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    protected void initView() {

        initPop();

    }

    void initPop() {

        // On confirm, each selected demand sends its own saveUserYq request, so selecting two
        // demands sends two invitations; the popup closes at once without waiting for the replies.
        minePageWindow = new MinePageWindow(rootRl, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (OrderPublishBean.DataBean dataBean : minePageWindow.getAdapter().getData()) {
                    if (dataBean.isSelect) {
                        saveUserYq(dataBean.demandInfo.ud_id);
                    }
                }


                minePageWindow.close();
            }
        });

        // Starts the first load here so the adapter usually has data before the bid button is
        // tapped.
        getPopData();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_page;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @OnClick({R.id.bid_bt, R.id.chat_bt,R.id.code_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bid_bt:
                // Inviting is refused when the viewer's own id equals the profile id.
                if (!MyApplication.CurrentUser.userInfo.ui_user_id.equals(getIntent().getStringExtra("data"))) {
                    // A non-empty list opens the popup. An empty list shows the "no demands
                    // published" toast only when the last load did not fail; popDataFailed starts
                    // false, so a tap before any reply also shows it. Either way a refetch
                    // follows, so a later tap can open the popup.
                    if (minePageWindow.getAdapter().getData().size()>0){

                        minePageWindow.show();

                    }else {

                        if (!popDataFailed) {
                            ToastUtils.showToast("您还没有发布需求");
                        }
                        getPopData();
                    }

                } else {
                    ToastUtils.showToast("不可邀请自己投标");
                }

                break;
            case R.id.chat_bt:
                if (!getIntent().getStringExtra("data").equals(MyApplication.CurrentUser.userInfo.ui_user_id)) {
                    getIsBuy();
                } else {
                    ToastUtils.showToast("不能和自己聊天");
                }
                break;
            case R.id.code_ll:
                // Passes the profile id, not the viewer's id.
                startActivity(new Intent(mContext, MineCodeActivity.class).putExtra("data",id));
            break;
        }
    }

    /**
     * 判断是否购买过服务
     */
    void getIsBuy() {

        // The progress dialog is dismissed in both the failure and the success callback.
        RefreshDialog.getInstance().showProcessDialog(mContext);

        // Sends the viewer's id and token together with the profile id; the reply says whether the
        // two have a service between them.
        APPApi.getHttpService().getUserDetailByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                getIntent().getStringExtra("data"))
                .compose(XApi.<ChatBean>getApiTransformer())
                .compose(XApi.<ChatBean>getScheduler())
                .subscribe(new ApiSubscriber<ChatBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("您未有和对方进行的服务，无法使用聊天功能");
                    }

                    @Override
                    public void onNext(ChatBean chatBean) {

                        // Only a type of exactly "1" opens ChatActivity, with chatType 1; an empty
                        // or any other type shows a toast instead.
                        if (!TextUtils.isEmpty(chatBean.data.type) && chatBean.data.type.equals("1")) {
                            startActivity(new Intent(mContext, ChatActivity.class)
                                    .putExtra("userId", getIntent().getStringExtra("data"))
                                    .putExtra("chatType", 1)
                            );
                        } else {
                            ToastUtils.showToast("您和对方不存在服务");
                        }

                        RefreshDialog.getInstance().cancleShow();
                    }
                });

    }


    /**
     * 获取邀请数据
     */
    void getPopData() {
        APPApi.getHttpService().getYqDemandTk(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<OrderPublishBean>getApiTransformer())
                .compose(XApi.<OrderPublishBean>getScheduler())
                .subscribe(new ApiSubscriber<OrderPublishBean>() {

                    @Override
                    public void onNext(OrderPublishBean orderPublishBean) {

                        // Flags the final demand as isLast; an empty list is passed on unchanged.
                        if (orderPublishBean.data.size() > 0) {
                            orderPublishBean.data.get(orderPublishBean.data.size() - 1).isLast = true;
                        }

                        // A success clears the failure flag, so the bid click goes back to showing
                        // the toast for an empty list.
                        popDataFailed = false;
                        minePageWindow.getAdapter().setNewData(orderPublishBean.data);
                    }

                    // Failures are reported, and the adapter keeps its previous data.
                    @Override
                    protected void onFail(NetError error) {
                        // No data is the server's answer for a user without demands.
                        popDataFailed = error.getType() != NetError.NoDataError;
                        if (popDataFailed) {
                            showDError(error, null);
                        }
                    }
                });


    }

    /**
     * 邀请投标
     */
    void saveUserYq(String demandId) {
        // Every invitation shows its own progress dialog and dismisses it in whichever callback
        // runs.
        RefreshDialog.getInstance().showProcessDialog(mContext);

        APPApi.getHttpService().saveUserYq(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, demandId,
                getIntent().getStringExtra("data"))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {

                        RefreshDialog.getInstance().cancleShow();
                        // The toast shows the server's message text as sent.
                        ToastUtils.showToast(baseModel.msg);


                    }
                });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Stored before both requests start, since getData and getPro read the field.
        id = getIntent().getStringExtra("data");
        getData();
        getPro();
    }


    void getData() {
        // Unlike the other requests here, this one takes the member id and token from
        // SystemParams.
        APPApi.getHttpService().getUserInfoById(SystemParams.getInstance().getMemberId(), SystemParams.getInstance().getToken(), id)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {

                        // A ui_type of "0" gets only the first fragment; any other value gets
                        // both, and the page opens on the second. For example "1" gives titles of
                        // length 2, offscreen limit 2 and current item 1.
                        if (userBean.data.userInfo.ui_type.equals("0")) {
                            tabTitle = new String[]{"已解决"};
                            fragmentList = new ArrayList<>();
                            fragmentList.add(MinePageLeftFragment.newInstance());

                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
                            tabLayout.setTabData(tabTitle);
                        } else {
                            tabTitle = new String[]{"已解决", "话题"};
                            fragmentList = new ArrayList<>();
                            fragmentList.add(MinePageLeftFragment.newInstance());
                            fragmentList.add(MinePageRightFragment.newInstance());

                            viewPager.setOffscreenPageLimit(2);
                            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
                            tabLayout.setTabData(tabTitle);
                            // Tab and pager are both moved to index 1 so the tab strip matches the
                            // pager's page.
                            tabLayout.setCurrentTab(1);
                            viewPager.setCurrentItem(1);

                        }

                        Glide.with(mContext).load(userBean.data.userInfo.ui_headUrl).apply(MyApplication.optionsCircle).into(iconIv);
                        nameTv.setText(userBean.data.userInfo.ui_nickName);

                        // An age of "0" is shown as 1; any other value is shown as it came.
                        if (userBean.data.userInfo.age.equals("0")) {
                            ageTv.setText("1岁");
                        } else {
                            ageTv.setText(userBean.data.userInfo.age + "岁");

                        }

                        cityTv.setText(userBean.data.userInfo.ui_city);

                        // Only the exact value "男" selects the male icon; anything else, including
                        // empty, shows the other one.
                        if (userBean.data.userInfo.ui_sex.equals("男")){
                            sexIv.setImageResource(R.drawable.man_white);
                        }else {
                            sexIv.setImageResource(R.drawable.woman);

                        }

                        companyPoTv.setText(userBean.data.userInfo.ui_company + "-" + userBean.data.userInfo.ui_position);
                        // proTv is shown only for ui_type "1", so a type such as "2" gets two tabs
                        // but no proTv.
                        proTv.setVisibility(userBean.data.userInfo.ui_type.equals("1") ? View.VISIBLE : View.GONE);
                        idTv.setText("ID:" + userBean.data.userInfo.ui_ID);
                        creditTv.setText("信用值：" + userBean.data.count.uic_credit + "分");
                        awesomeTv.setText("给力值：" + userBean.data.count.uic_awesome);

                        List<String> stringList = new ArrayList<>();
                        // Empty or null helpPics leaves an empty list. Otherwise the comma split
                        // applies; trailing empty pieces are dropped, so "a," gives one entry and
                        // "a,b,c,d" gives four.
                        if (!TextUtils.isEmpty(userBean.data.userInfo.helpPics)) {
                            stringList = Arrays.asList(userBean.data.userInfo.helpPics.split(","));
                        }
                        // Zero hides all three images, one shows oneIv, two show oneIv and twoIv,
                        // and three or more show all three with the first three URLs; any further
                        // URLs are not used.
                        int size = stringList.size();
                        if (size != 0) {
                            if (size != 1) {
                                if (size != 2) {
                                    oneIv.setVisibility(View.VISIBLE);
                                    twoIv.setVisibility(View.VISIBLE);
                                    threeIv.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(stringList.get(0)).apply(MyApplication.optionsCircle).into(oneIv);
                                    Glide.with(mContext).load(stringList.get(1)).apply(MyApplication.optionsCircle).into(twoIv);
                                    Glide.with(mContext).load(stringList.get(2)).apply(MyApplication.optionsCircle).into(threeIv);

                                } else {
                                    oneIv.setVisibility(View.VISIBLE);
                                    twoIv.setVisibility(View.VISIBLE);
                                    threeIv.setVisibility(View.GONE);
                                    Glide.with(mContext).load(stringList.get(0)).apply(MyApplication.optionsCircle).into(oneIv);
                                    Glide.with(mContext).load(stringList.get(1)).apply(MyApplication.optionsCircle).into(twoIv);

                                }
                            } else {
                                oneIv.setVisibility(View.VISIBLE);
                                twoIv.setVisibility(View.GONE);
                                threeIv.setVisibility(View.GONE);
                                Glide.with(mContext).load(stringList.get(0)).apply(MyApplication.optionsCircle).into(oneIv);

                            }
                        } else {
                            oneIv.setVisibility(View.GONE);
                            twoIv.setVisibility(View.GONE);
                            threeIv.setVisibility(View.GONE);
                        }

                        helpNumTv.setText("已帮助" + userBean.data.count.uic_resolved + "人");


                    }

                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }
                });

    }

    void getPro() {

        // Loads the profile user's verification data with the viewer's credentials.
        APPApi.getHttpService().getUserInfoVerify(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.<ProBean>getApiTransformer())
                .compose(XApi.<ProBean>getScheduler())
                .subscribe(new ApiSubscriber<ProBean>() {
                    @Override
                    public void onNext(ProBean proBean) {
                        // With no introduction, rightLl is hidden and the time-range texts keep
                        // whatever they held.
                        if (!TextUtils.isEmpty(proBean.data.uiv_introduce)) {
                            // Applies the stored expand state before the text is set.
                            contentTv.setExpand(isOpen);

                            // Keeps isOpen in step with the user's expand and collapse taps.
                            contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                                @Override
                                public void statusChange(boolean isExpand) {
                                    isOpen = isExpand;
                                }
                            });

                            contentTv.setText(proBean.data.uiv_introduce);

                            oneTime.setText("服务区间一：" + proBean.data.uiv_service_one_week + " " + proBean.data.uiv_service_one_time);
                            twoTime.setText("服务区间二：" + proBean.data.uiv_service_two_week + " " + proBean.data.uiv_service_two_time);

                            // Follows the page-0 rule for the current page; later page changes
                            // reapply it.
                            rightLl.setVisibility(viewPager.getCurrentItem() == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            rightLl.setVisibility(View.GONE);
                        }
                    }

                    // A failure leaves rightLl and the texts unchanged.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });

    }



    /**
     * Serves the given fragments in order and reads its titles from the activity's tabTitle.
     * getData creates a new instance each time the profile loads, so tabTitle has to be set before
     * the adapter is attached.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to every fragment in the support manager; a null or empty fragment list
        // ends the method early.
        if (getSupportFragmentManager().getFragments() == null
                || getSupportFragmentManager().getFragments().size() <= 0) {
            return;
        }
        for (Fragment mFragment : getSupportFragmentManager().getFragments()) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Has no body; the generated binding calls it before onViewClicked(View) when code_ll is
     * clicked.
     */
    @OnClick(R.id.code_ll)
    public void onViewClicked() {
    }

}
