/*
 * Shows a paged feed of posts and ads under a collapsing header that holds a banner, search box,
 * unread-message badge, scan button, sort tabs and a filter row. setData is the single loader: it
 * picks one of two endpoints by isSelect and asks for pages of 10. Page 1 replaces the list, later
 * pages append, and replies for a page number that is no longer current are dropped. EventBus
 * handlers let the host restart or stop the banner and reload. The screening dialog's dismiss
 * event folds the static selection fields into filter strings and reloads. Commenting uses an
 * input bar owned by MainActivity: the fragment shows it, remembers commentPos, and a
 * global-layout listener scrolls that row above the keyboard once the keyboard height changes.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.HomeFoundPuseEvent;
import com.lanvaren.questionandanswer.event.HomeFoundResumeEvent;
import com.lanvaren.questionandanswer.event.ReFoundEvent;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.event.ShowEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.ADActivity;
import com.lanvaren.questionandanswer.ui.found.activity.ChouJiangActivity;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.activity.MessageActivity;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.found.activity.SweepCodeActivity;
import com.lanvaren.questionandanswer.ui.found.bean.MessageCountBean;
import com.lanvaren.questionandanswer.ui.login.activity.WebActivity;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.FoundAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.BannerBean;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.ui.mine.activity.UseGuideActivity;
import com.lanvaren.questionandanswer.utils.ClickUtil;
import com.lanvaren.questionandanswer.utils.CommonUtils;
import com.lanvaren.questionandanswer.utils.GlideImageLoader;
import com.lanvaren.questionandanswer.utils.RecyclerViewScrollHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.screeningdialog.ScreeningDialog;
import com.tencent.tauth.Tencent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.jessyan.autosize.utils.LogUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnBannerListener so that banner taps arrive in OnBannerClick, which reads the entries
 * cached by getBanner.
 */
public class FoundFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.found_top_view)
    View foundTopView;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.message_num_tv)
    TextView messageNumTv;
    @BindView(R.id.code_iv)
    ImageView codeIv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.comprehensive_tv)
    TextView comprehensiveTv;
    @BindView(R.id.hot_tv)
    TextView hotTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.toolbar_layout)
    QMUICollapsingTopBarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.body_rl)
    RelativeLayout bodyRl;
    @BindView(R.id.head_ll)
    LinearLayout headLl;
    @BindView(R.id.screening_ll)
    LinearLayout screeningLl;
    /**
     * Created with an empty list and attached in initView; setNewData swaps the whole list for
     * page 1 and addData appends later pages.
     */
    FoundAdapter adapter = new FoundAdapter(new ArrayList<>());
    private LinearLayoutManager layoutManager;
    TextView noData;
    /**
     * Keyboard height from the last processed layout pass; it starts at 0, and the layout listener
     * only acts when a new measurement differs from it.
     */
    private int currentKeyboardH;
    /**
     * Together with the next three fields, this holds measurements cached by setViewTreeObserver
     * and measureCircleItemHighAndCommentItemOffset. getListviewOffset subtracts them from one
     * another.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int topLlHeight;
    private int selectCircleItemH;
    /**
     * One-based page number sent to the server. Refreshes reset it to 1 and load-more increments
     * it. setData compares it with the page captured at request time.
     */
    int page = 1;
    /**
     * Last offset reported by the collapsing top bar; it shifts the screening dialog's anchor so
     * the dialog opens under the filter row wherever the header has scrolled to.
     */
    int offsetY = 0;
    /**
     * Adapter position of the row being commented on; -1 means none, and both the offset methods
     * return early on -1.
     */
    int commentPos = -1;
    /**
     * Sort code sent as the type parameter: the four tabs set "0", "1", "2" and "3" in
     * onViewClicked.
     */
    private String type = "0";
    //筛选
    String fcsIds = "";
    /**
     * The applied filter values that setData sends on the filtered endpoint. City and sex start as
     * "不限" and fcsIds starts empty until the dismiss handler overwrites all five.
     */
    String cityStr = "不限";
    String sexStr = "不限";
    String minePriceStr = "";
    String maxPriceStr = "";
    /**
     * Static selection state read by the dismiss handler. In this class these fields are only
     * read, so whatever writes them must do so before ScreeningDialogDismissEvent is posted.
     */
    public static CityBean cityBean;//城市
    public static SelectFieldBean demandBean;//需求类型
    public static CityBean sexBean;//性别
    public static String minePrice = "";//最小金额
    public static String maxPrice = "";//最大金额
    ScreeningDialog screeningDialog;
    /**
     * When true, setData uses the unfiltered endpoint that sends only type and page. The
     * comprehensive tab sets it and applying a filter clears it.
     */
    Boolean isSelect = false;
    /**
     * Null until getBanner succeeds; OnBannerClick indexes into its data by the tapped position.
     */
    BannerBean bannerBean;

    /**
     * Attaches an empty Bundle; nothing is read back from it in this class.
     */
    public static FoundFragment newInstance() {
        Bundle bundle = new Bundle();
        FoundFragment foundFragment = new FoundFragment();
        foundFragment.setArguments(bundle);
        return foundFragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Posted when the host shows this tab: restarts banner rotation, refreshes the badge and
     * reloads page 1 with isFirst false, so no guide is shown from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResuem(HomeFoundResumeEvent event) {
        Log.d("banner", "start");
        banner.startAutoPlay();
        getMessageCount();
        page = 1;
        setData(false);
    }

    /**
     * Stops the banner's auto-play while the host reports this tab as paused; onResuem starts it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPause(HomeFoundPuseEvent event) {
        banner.stopAutoPlay();
    }

    /**
     * Reloads page 1 with whatever sort type and filters are currently applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(ReFoundEvent event) {
        page = 1;
        setData(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the spacer view to the system status bar height so the header content starts below
        // it. If the dimen resource is missing, the height stays -1, the value of MATCH_PARENT.
        if (Build.VERSION.SDK_INT > 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int relValue = -1;
            if (resourceId > 0) {
                relValue = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.LayoutParams layoutParams = foundTopView.getLayoutParams();
            layoutParams.height = relValue;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            foundTopView.setLayoutParams(layoutParams);
        }
        // The title strip gets a white background at alpha 0, so it starts transparent. mutate
        // gives it its own drawable state, so the alpha changes made later by the offset listener
        // affect only this view.
        titleLl.setBackgroundColor(Color.parseColor("#ffffff"));
        titleLl.getBackground().mutate().setAlpha(0);
        // Same listener instance is handed to the share dialog and to the SDK callbacks in
        // onActivityResult.
        mIUiListener = new DialogBuilder.MyIUiListener();
        // The base class's loading view stays visible until the first response reaches
        // refreshFinish.
        loadingView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Inflated without a parent because the adapter hosts it; noData is kept so showDError can
        // write the error text into the empty view.
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = empty.findViewById(R.id.noDataTv);
        adapter.setEmptyView(empty);

        // The layout listener is installed before any data arrives so the first keyboard
        // appearance is already tracked.
        setViewTreeObserver();

        // Only this initial load passes true, so the newbie guide can be triggered from here
        // alone.
        setData(true);
        banner.setOnBannerListener(this);
        getBanner();
        getMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(ScreeningDialogDismissEvent event) {
        // MyApplication.type is set to "found" just before this fragment opens the dialog, so a
        // dismiss event meant for another screen's dialog is ignored here.
        if (!MyApplication.type.equals("found")) {
            return;
        }
        // The dialog may already be closed when the event arrives; dismiss only if its Dialog
        // exists and is showing.
        if (screeningDialog != null && screeningDialog.getDialog() != null && screeningDialog.getDialog().isShowing()) {
            screeningDialog.dismiss();
        }
        // Joins the fcs_id of every selected second-level entry with commas and trims the trailing
        // comma: selected ids 3 and 7 give "3,7," and then "3,7". If nothing is selected, the
        // result stays "".
        String demandStr = "";
        if (demandBean != null) {
            for (SelectFieldBean.DataBean bean : demandBean.data) {
                for (SelectFieldBean.DataBean.DataBeanX beanX : bean.second) {
                    if (beanX.isSelect) {
                        demandStr += beanX.fcs_id + ",";
                    }
                }
            }
            if (demandStr.length() > 0) {
                demandStr = demandStr.substring(0, demandStr.length() - 1);
            }
        }
        String cityBeanStr = "";
        // Same join over selected cities, using ci_city; no selection gives "" rather than the
        // initial "不限".
        if (cityBean != null) {
            for (CityBean.DataBean bean : cityBean.data) {
                if (bean.isSelect) {
                    cityBeanStr += bean.ci_city + ",";
                }
            }
            if (cityBeanStr.length() > 0) {
                cityBeanStr = cityBeanStr.substring(0, cityBeanStr.length() - 1);
            }
        }

        String sexBeanStr = "";
        // Sex is a single value: if several entries were flagged, the last selected one in list
        // order wins. The list reuses CityBean, so the label comes from ci_city.
        if (sexBean != null) {
            for (CityBean.DataBean bean : sexBean.data) {
                if (bean.isSelect) {
                    sexBeanStr = bean.ci_city;
                }
            }
        }


        String min = "";
        String max = "";
        if (!TextUtils.isEmpty(minePrice) || !TextUtils.isEmpty(maxPrice)) {
            min = minePrice;
            max = maxPrice;
            if (TextUtils.isEmpty(min)) {
                min = "0.00";
            }
            if (TextUtils.isEmpty(max)) {
                max = "9999999999999";
            }
        }

        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && !max.equals("9999999999999")) {
            double mineP = Double.parseDouble(min);
            double maxP = Double.parseDouble(max);
            if (mineP > maxP) {
            } else if (mineP == maxP) {
            } else {
            }
        }

        // Applies the new filter, restarts at page 1 and clears isSelect so the next request goes
        // to the filtered endpoint.
        fcsIds = demandStr;
        cityStr = cityBeanStr;
        sexStr = sexBeanStr;
        minePriceStr = minePrice;
        maxPriceStr = maxPrice;
        page = 1;
        isSelect = false;
        setData(false);
    }

    /**
     * Loads the current page with the current sort type. When isFirst is true, the first
     * successful reply also decides which newbie guide to show.
     */
    void setData(Boolean isFirst) {
        Log.e("发布测试", sexStr);
        // Captures the page this request is for. Example: page 3 is in flight when the user pulls
        // to refresh and page becomes 1; the late page-3 reply sees 3 != 1 and is discarded
        // instead of being appended to the fresh list.
        final int requestPage = page;
        // Unfiltered endpoint: only the sort type and page are sent, with an empty final argument,
        // the same as in the filtered branch.
        if (isSelect) {
            APPApi.getHttpService().getUserDemandInfoPageListTwo(
                    MyApplication.CurrentUser.userInfo.ui_user_id,
                    MyApplication.CurrentUser.userInfo.ui_token,
                    type, page, "10", ""
            ).compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<FoundBean>() {
                        @Override
                        protected void onFail(NetError e) {
                            if (requestPage != page) {
                                return;
                            }
                            // Failure stops further load-more requests. On page 1 it also empties
                            // the list so the empty view, with the error written into noData,
                            // becomes visible.
                            adapter.loadMoreEnd();
                            if (page == 1) {
                                adapter.setNewData(new ArrayList<>());
                            }
                            refreshFinish();
                            showDError(e, noData);
                        }

                        @Override
                        public void onNext(FoundBean bean) {
                            if (requestPage != page) {
                                return;
                            }
                            // Page 1 replaces the data without a size check. Later pages append,
                            // and fewer than 10 items marks the end: 7 items calls loadMoreEnd, 10
                            // calls loadMoreComplete.
                            if (page == 1) {
                                adapter.setNewData(bean.data);
                            } else {
                                adapter.addData(bean.data);
                                if (bean.data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // Load-more is enabled again after every successful reply, which also
                            // re-arms it after an earlier loadMoreEnd once page 1 is reloaded.
                            adapter.setEnableLoadMore(true);
                            // Guide choice depends on the list after this reply: if it has rows,
                            // the four-page guide is shown; if it is empty, the three-page guide
                            // is shown, which leaves out the first page.
                            if (isFirst) {
                                if (adapter.getData().size() > 0) {
                                    fourGuide();
                                } else {
                                    threeGuide();
                                }
                            }
                            refreshFinish();
                        }
                    });
        } else {
            // Filtered endpoint: adds the comma-joined demand ids, city list, sex and price bounds
            // applied by the dismiss handler.
            APPApi.getHttpService().getUserDemandInfoPageList(
                    MyApplication.CurrentUser.userInfo.ui_user_id,
                    MyApplication.CurrentUser.userInfo.ui_token,
                    fcsIds, cityStr, sexStr, minePriceStr, maxPriceStr,
                    type, page, "10", ""
            ).compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<FoundBean>() {
                        @Override
                        protected void onFail(NetError e) {
                            // Same stale-reply guard and failure handling as the unfiltered
                            // branch.
                            if (requestPage != page) {
                                return;
                            }
                            adapter.loadMoreEnd();
                            if (page == 1) {
                                adapter.setNewData(new ArrayList<>());
                            }
                            refreshFinish();
                            showDError(e, noData);
                        }

                        @Override
                        public void onNext(FoundBean bean) {
                            // Same paging rules as the unfiltered branch: replace on page 1,
                            // append afterwards, and end when fewer than 10 arrive.
                            if (requestPage != page) {
                                return;
                            }
                            if (page == 1) {
                                adapter.setNewData(bean.data);
                            } else {
                                adapter.addData(bean.data);
                                if (bean.data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            adapter.setEnableLoadMore(true);
                            if (isFirst) {
                                if (adapter.getData().size() > 0) {
                                    fourGuide();
                                } else {
                                    threeGuide();
                                }
                            }
                            refreshFinish();
                        }
                    });
        }
    }

    /**
     * Fetches the unread count for the badge. A zero or negative count hides the badge. Failures
     * are ignored, so the badge keeps its previous state.
     */
    void getMessageCount() {
        APPApi.getHttpService().getUserNoticeCount(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token
        ).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageCountBean>() {
                    @Override
                    public void onNext(MessageCountBean bean) {
                        if (bean.data <= 0) {
                            messageNumTv.setVisibility(View.GONE);
                        } else {
                            messageNumTv.setVisibility(View.VISIBLE);
                            messageNumTv.setText(String.valueOf(bean.data));
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }
                });
    }

    /**
     * Called on every terminal outcome of setData; swipeRefresh is null-checked and only stopped
     * if it is actually spinning.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows the full four-page guide when the first load returned rows; each page advances through
     * its next_bt button and cannot be dismissed by tapping elsewhere.
     */
    void fourGuide() {
        // One pair of 600 ms fade animations is shared by all pages; fillAfter keeps the end alpha
        // once a fade finishes.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        // Both guide methods use the label "page" with alwaysShow(false), so they are tracked as
        // the same guide.
        NewbieGuide.with(mActivity)
                .setLabel("page")
                .alwaysShow(false)//总是显示，调试时可以打开
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_one, R.id.next_bt)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                            }
                        })
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_two, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_three, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_four, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .show();
    }

    /**
     * Variant for an empty first load: same pages and animations as fourGuide minus the first
     * layout.
     */
    void threeGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(mActivity)
                .setLabel("page")
                .alwaysShow(false)//总是显示，调试时可以打开
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_two, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_three, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)

                )
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_found_four, R.id.next_bt)
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)

                )
                .show();
    }


    @Override
    protected void addListener() {
        // Pull-to-refresh is enabled only when the app bar reports a non-negative offset, so a
        // downward drag on a partly collapsed header expands it instead of refreshing.
        appBar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
        });

        toolbarLayout.addOnOffsetUpdateListener(new QMUICollapsingTopBarLayout.OnOffsetUpdateListener() {
            @Override
            public void onOffsetChanged(QMUICollapsingTopBarLayout layout, int offset, float fraction) {
                //确定距离变化后部件的位置
                Log.i("1", "offset = " + offset + "; expandFraction = " + fraction);
                // Kept for the screening dialog's anchor computation in onViewClicked and the
                // ShowEvent handler.
                offsetY = offset;
                if (fraction >= 1) {
                    //布局完全展开
                    titleLl.getBackground().mutate().setAlpha(255);
                }

                // At half the fraction the header switches between two icon sets: dark icons, grey
                // search text and a white badge text on a coloured circle at 0.5 or above;
                // transparent icons, white search text and a coloured badge text on a white circle
                // below it.
                if (fraction >= 0.5) {
                    codeIv.setImageResource(R.drawable.code);
                    messageIv.setImageResource(R.drawable.message);
                    messageNumTv.setBackgroundResource(R.drawable.bg_circle);
                    messageNumTv.setTextColor(Color.parseColor("#FFFFFF"));
                    searchTv.setTextColor(Color.parseColor("#73777D"));
                    searchIv.setImageResource(R.drawable.search_gray);
                    searchRl.setBackgroundResource(R.drawable.bg_search);
                } else {
                    codeIv.setImageResource(R.drawable.code_transparent);
                    messageIv.setImageResource(R.drawable.message_transparent);
                    messageNumTv.setBackgroundResource(R.drawable.bg_circle_white);
                    searchIv.setImageResource(R.drawable.search_transparent);
                    messageNumTv.setTextColor(Color.parseColor("#FF5E6E"));
                    searchTv.setTextColor(Color.parseColor("#FFFFFF"));
                    searchRl.setBackgroundResource(R.drawable.bg_search_transparent);
                }

                // Alpha is 255 × fraction with the decimals cut off at the last dot: fraction 0.5
                // gives 127.5, then "127.5", then 127. Fraction 1 gives 255.0 and then 255.
                BigDecimal x = new BigDecimal(255);
                BigDecimal y = new BigDecimal(fraction);
                BigDecimal a = x.multiply(y);

                String aa = String.valueOf(a.floatValue());
                int index = aa.lastIndexOf(".");
                aa = aa.substring(0, index);
                titleLl.getBackground().mutate().setAlpha(Integer.parseInt(aa));
            }
        });

        // The back-to-top button shows as soon as the first visible row is anything other than
        // position 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //先找出第一个显示的Item位置
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position > 0) {
                    toTopIv.setVisibility(View.VISIBLE);
                } else {
                    toTopIv.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early when ClickUtil reports a click as too fast, so a double tap does
                // not open two detail screens.
                if (!new ClickUtil().isNotFastClick()) {
                    return;
                }
                FoundBean.DataBean bean = (FoundBean.DataBean) adapter.getItem(position);
                // Type "0" rows are posts and open their detail by ud_id. Every other type is
                // treated as an ad and opens its ai_url, so such rows are expected to carry
                // advertInfo.
                if (bean.type.equals("0")) {
                    startActivity(
                            new Intent(mActivity, FoundDetailActivity.class)
                                    .putExtra(
                                            "data",
                                            bean.demandInfo.ud_id
                                    )
                    );
                } else {
                    startActivity(
                            new Intent(mActivity, ADActivity.class)
                                    .putExtra(
                                            "data",
                                            bean.advertInfo.ai_url
                                    )
                    );
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // The comment button opens the host's input bar for this row. The share button
                    // builds an invite link from BASE_URL and the user's invite code.
                    case R.id.comment_ll:
                        updateEditTextBodyVisible(View.VISIBLE, position);
                        break;
                    case R.id.share_iv:
                        DialogBuilder.shareDialog(
                                mActivity,
                                APPApi.BASE_URL + "vue/admin/#/qrcode/?code=" + MyApplication.CurrentUser.userInfo.ui_inviteCode,
                                mIUiListener
                        );
                        break;
                }
            }
        });

        // While the host's comment bar is visible, any touch on the list closes it and is
        // consumed, so that touch neither scrolls nor clicks a row.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (((MainActivity) mActivity).getRl().getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, -1);
                    return true;
                }
                return false;
            }
        });

        ((MainActivity) mActivity).getEt().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the send action is handled. Empty text shows a toast and keeps the bar
                // open. Otherwise the keyboard and bar are hidden, the host's vis() is called, and
                // the text is posted.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        ToastUtils.showToast("请输入回复内容");
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    ((MainActivity) mActivity).getRl().setVisibility(View.GONE);
                    ((MainActivity) mActivity).vis();
                    comment(textView.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // When the keyboard closes by any means, the host's input bar is hidden with it.
        QMUIKeyboardHelper.setVisibilityEventListener(mActivity, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                if (!keyboardVisible) {
                    ((MainActivity) mActivity).getRl().setVisibility(View.GONE);
                    ((MainActivity) mActivity).vis();
                }
                return false;
            }
        });

        // Pull-to-refresh restarts from page 1 with the current type and filters.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData(false);
            }
        });

        // Advances the page before loading; the stale-reply guard in setData relies on page
        // holding the page just requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData(false);
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Posts a comment on the row at commentPos. pos is captured first because sending closes the
     * keyboard, and the layout listener then resets commentPos to -1 before the reply arrives.
     */
    void comment(String content) {
        int pos = commentPos;
        // The progress dialog is closed in both the failure and the success callback.
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().saveUserDemandMsg(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                ((FoundBean.DataBean) adapter.getItem(commentPos)).demandInfo.ud_id,
                "",
                content
        ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ((MainActivity) mActivity).getEt().setText("");
                        ToastUtils.showToast(model.msg);
                        ((FoundBean.DataBean) adapter.getItem(pos)).demandInfo.ud_pl_count++;
                        adapter.notifyItemChanged(pos);
                        RefreshDialog.getInstance().cancleShow();
                    }
                });
    }

    /**
     * Loads banner entries for type "0". Success caches them for click handling, feeds each bi_url
     * to a Glide loader and rotates every 4000 ms. Failures leave the banner as it was.
     */
    void getBanner() {
        APPApi.getHttpService().getBannerList(
                MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token,
                "0"
        ).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BannerBean>() {
                    @Override
                    public void onNext(BannerBean bannerBean) {
                        FoundFragment.this.bannerBean = bannerBean;
                        ArrayList<String> images = new ArrayList<>();
                        for (BannerBean.DataBean bean : bannerBean.data) {
                            images.add(bean.bi_url);
                        }
                        banner.setDelayTime(4000);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(images);
                        banner.start();
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }
                });
    }

    /**
     * Handles the header buttons and the four sort tabs; each tab resets page to 1 and reloads
     * with isFirst false.
     */
    @OnClick({R.id.code_iv, R.id.to_top_iv, R.id.message_iv, R.id.select_ll, R.id.search_rl, R.id.comprehensive_tv, R.id.hot_tv, R.id.money_tv, R.id.time_tv})
    public void onViewClicked(View view) {
        Boolean isFirst = false;
        switch (view.getId()) {
            case R.id.select_ll:
                // Anchors the dialog just below the filter row: for example, a bottom of 600, a
                // spacer of 60 and an offset of -200 give y = 340.
                int y = screeningLl.getBottom() - foundTopView.getHeight() + offsetY;
                LogUtils.e(y + "");
                // Marks this fragment as the dialog's owner so the dismiss handler above will
                // process the result.
                MyApplication.type = "found";
                screeningDialog = ScreeningDialog.newInstance(y);
                screeningDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.search_rl:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.message_iv:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.code_iv:
                startActivity(new Intent(mActivity, SweepCodeActivity.class));
                break;
            case R.id.to_top_iv:
                RecyclerViewScrollHelper.scrollToPosition(recyclerView, 0);
                break;
            // Only this tab sets isSelect. The other three keep its current value, so after a
            // filter is applied they sort within the filtered results.
            case R.id.comprehensive_tv:
                isSelect = true;
                type = "0";
                // Resets all four tabs to the unselected look before the chosen one is
                // highlighted, so exactly one tab appears selected.
                recovery();
                comprehensiveTv.setBackgroundResource(R.drawable.bg_small_button_select);
                comprehensiveTv.setTextColor(Color.parseColor("#ffffff"));
                page = 1;
                setData(isFirst);
                break;
            case R.id.hot_tv:
                type = "1";
                recovery();
                hotTv.setBackgroundResource(R.drawable.bg_small_button_select);
                hotTv.setTextColor(Color.parseColor("#ffffff"));
                page = 1;
                setData(isFirst);
                break;
            case R.id.money_tv:
                type = "2";
                recovery();
                moneyTv.setBackgroundResource(R.drawable.bg_small_button_select);
                moneyTv.setTextColor(Color.parseColor("#ffffff"));
                page = 1;
                setData(isFirst);
                break;
            case R.id.time_tv:
                type = "3";
                recovery();
                timeTv.setBackgroundResource(R.drawable.bg_small_button_select);
                timeTv.setTextColor(Color.parseColor("#ffffff"));
                page = 1;
                setData(isFirst);
                break;
        }
    }

    /**
     * Opens the screening dialog from an external event with the same anchor computation and owner
     * mark as the filter row click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(ShowEvent event) {
        int y = screeningLl.getBottom() - foundTopView.getHeight() + offsetY;
        LogUtils.e(y + "");
        MyApplication.type = "found";
        screeningDialog = ScreeningDialog.newInstance(y);
        screeningDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Restores the unselected background and dark text on every sort tab.
     */
    private void recovery() {
        comprehensiveTv.setBackgroundResource(R.drawable.bg_small_button_unselect);
        comprehensiveTv.setTextColor(Color.parseColor("#333333"));
        hotTv.setBackgroundResource(R.drawable.bg_small_button_unselect);
        hotTv.setTextColor(Color.parseColor("#333333"));
        moneyTv.setBackgroundResource(R.drawable.bg_small_button_unselect);
        moneyTv.setTextColor(Color.parseColor("#333333"));
        timeTv.setBackgroundResource(R.drawable.bg_small_button_unselect);
        timeTv.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_found;
    }


    private DialogBuilder.MyIUiListener mIUiListener;

    /**
     * Forwards every result to the Tencent SDK with the shared listener. For request code 10100
     * with any of the three listed result codes, it also passes the intent data to
     * handleResultData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    /**
     * 编辑框显示与隐藏
     *
     * @param visibility 可见性
     * @param commentPos 评论的动态位置
     */
    public void updateEditTextBodyVisible(int visibility, int commentPos) {
        ((MainActivity) mActivity).getRl().setVisibility(visibility);

        // Stored before measuring, so the layout listener that reacts to the keyboard already
        // knows which row to scroll to.
        this.commentPos = commentPos;
        // Records the row's height now, while it is on screen; getListviewOffset needs it after
        // the keyboard has resized the layout.
        measureCircleItemHighAndCommentItemOffset(commentPos);
        // Showing focuses the host's input, calls goon() and opens the keyboard. Hiding calls
        // vis() and closes the keyboard. Any other visibility only changes the bar itself.
        if (View.VISIBLE == visibility) {
            ((MainActivity) mActivity).getEt().requestFocus();
            ((MainActivity) mActivity).goon();
            //弹出键盘
            CommonUtils.showSoftInput(((MainActivity) mActivity).getEt().getContext(), ((MainActivity) mActivity).getEt());

        } else if (View.GONE == visibility) {
            ((MainActivity) mActivity).vis();
            //隐藏键盘
            CommonUtils.hideSoftInput(((MainActivity) mActivity).getEt().getContext(), ((MainActivity) mActivity).getEt());
        }
    }

    /**
     * 测量偏移量
     *
     * @param commentPos 评论的动态位置
     */
    private void measureCircleItemHighAndCommentItemOffset(int commentPos) {
        // No row selected, so there is nothing to measure and the cached height is left unchanged.
        if (commentPos == -1) return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Children are indexed from the first visible row: commentPos 5 with first visible 3 reads
        // child 2. If the row is off screen the child is null and the previous height is kept.
        View selectCircleItem = layoutManager.getChildAt(commentPos - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
    }

    /**
     * 监听软键盘高度变化，弹出时把评论的动态滚动到输入框上方
     */
    private void setViewTreeObserver() {
        // Runs on every layout of the body, derives the keyboard height from the visible window
        // frame, and acts only when that height changes.
        bodyRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                bodyRl.getWindowVisibleDisplayFrame(r);

                //获取屏幕的高度
                int statusBarH = ScreenUtils.getStatusBarHeight();//状态栏高度

                int screenH = bodyRl.getRootView().getHeight();

                // The frame top is forced to the status bar height. With screenH 2000 and bottom
                // 1200, the keyboard height is 2000 - (1200 - 60) = 860 when the status bar is 60.
                if (r.top != statusBarH) {
                    //r.top与状态栏高度不一致时，以状态栏高度为准
                    r.top = statusBarH;
                }
                //键盘高度
                int keyboardH = screenH - (r.bottom - r.top);


                Log.d("TAG", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Layout passes that leave the keyboard height unchanged return here, so the
                // scroll below runs once per keyboard change.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                // Caches the measurements that getListviewOffset combines, taken at the moment the
                // keyboard height changes.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = ((MainActivity) mActivity).getRl().getHeight();
                topLlHeight = headLl.getHeight() + screeningLl.getHeight();

                // Heights under 150 px count as no keyboard; this hides the input bar and resets
                // commentPos to -1.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, -1);
                    return;
                }

                //偏移listview
                if (layoutManager != null && commentPos != -1) {
                    // Collapses the app bar with animation, then places the commented row so it
                    // ends just above the input bar.
                    appBar.setExpanded(false, true);
                    layoutManager.scrollToPositionWithOffset(commentPos, getListviewOffset(commentPos));
                }
            }
        });
    }

    /**
     * 获取listview需要偏移的位置
     */
    private int getListviewOffset(int commentPos) {
        // Returns 0 when no row is selected, which would put row 0 at the top.
        if (commentPos == -1) return 0;

        // Space left above the row: screen 2000 - row 300 - keyboard 860 - input bar 120 - header
        // 200 = 520 px from the list top. A tall row can make the result negative.
        int listviewOffset = screenHeight
                - selectCircleItemH
                - currentKeyboardH
                - editTextBodyHeight
                - topLlHeight
        ;
        return listviewOffset;
    }

    /**
     * Routes a banner tap by the entry's bi_type_tz. "0" opens the guide, "1" opens WebActivity,
     * "2" opens the entry's tzUrl, and "3" opens ChouJiangActivity; other values do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        switch (bannerBean.data.get(position).bi_type_tz) {
            case "0":
                startActivity(new Intent(mActivity, UseGuideActivity.class));
                break;
            case "1":
                startActivity(new Intent(mActivity, WebActivity.class).putExtra("data", "8"));
                break;
            case "2":
                startActivity(new Intent(mActivity, ADActivity.class)
                        .putExtra(
                                "data",
                                bannerBean.data.get(position).tzUrl
                        )
                );
                break;
            case "3":
                startActivity(new Intent(mActivity, ChouJiangActivity.class));
                break;
        }
    }
}
