/*
 * Shows a paged, sortable and filterable list of user topic entries under a collapsing header that
 * holds an auto-playing banner and a horizontal list of first-level fields. Every reload path
 * (sort buttons, swipe refresh, resume event, filter dismissal, the main activity's confirm
 * button) sets page and calls setData, which picks one of two endpoints by isSelect and feeds the
 * result into thinkAdapter, while load-more advances page instead. Filter values reach the
 * fragment in two ways: the screening dialog's static fields are read in delete(), and field ids
 * are read from MainActivity's right-side adapter. Banner playback and reloads are driven by
 * EventBus events, so the fragment registers itself in initData.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.HomeThinkPuseEvent;
import com.lanvaren.questionandanswer.event.HomeRightEvent;
import com.lanvaren.questionandanswer.event.HomeThinkResumeEvent;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkAdapter;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkClassAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.BannerBean;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.ui.think.activity.MinePageActivity;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.utils.GlideImageLoader;
import com.lanvaren.questionandanswer.utils.RecyclerViewScrollHelper;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.thinkscreeningdialog.ThinkScreeningDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @program: QuestionAndAnswer
 * @description: 想法
 **/

public class ThinkFragment extends BaseFragment {


    @BindView(R.id.found_top_view)
    View foundTopView;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.body_rl)
    RelativeLayout bodyRl;
    @BindView(R.id.screening_ll)
    LinearLayout screeningLl;
    @BindView(R.id.toolbar_layout)
    QMUICollapsingTopBarLayout toolbarLayout;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    @BindView(R.id.stair_rv)
    RecyclerView stairRv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.head_ll)
    LinearLayout headLl;
    @BindView(R.id.comprehensive_tv)
    QMUIAlphaTextView comprehensiveTv;
    @BindView(R.id.hot_tv)
    QMUIAlphaTextView hotTv;
    @BindView(R.id.money_tv)
    QMUIAlphaTextView moneyTv;
    @BindView(R.id.time_tv)
    QMUIAlphaTextView timeTv;
    /**
     * Kept so delete() can close the dialog that was opened from the select_ll click.
     */
    ThinkScreeningDialog screeningDialog;

    LinearLayoutManager layoutManager;

    /**
     * Created with the fragment, so addListener and initView can use it without a null check.
     */
    ThinkAdapter thinkAdapter = new ThinkAdapter();

    /**
     * Text view inside the empty view; it is passed to showDError so the error text appears where
     * the empty list would be.
     */
    TextView noData;

    /**
     * One-based page index sent to the server. Every reload resets it to 1, and load-more
     * increments it before calling setData.
     */
    int page = 1;

    /**
     * Last vertical offset reported by the collapsing top bar, used to place the screening dialog
     * below the sort bar.
     */
    int offsetY = 0;



    /**
     * The four sort buttons work as a radio group: recovery() resets all of them to the unselected
     * style, and then the clicked one is highlighted. typeStr takes the values "0" to "3" as the
     * sort type.
     */
    @OnClick({R.id.comprehensive_tv, R.id.hot_tv, R.id.money_tv, R.id.search_rl, R.id.time_tv,R.id.to_top_iv,R.id.select_ll})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.comprehensive_tv:
                recovery();
                 comprehensiveTv.setBackgroundResource(R.drawable.bg_small_button_select);
                comprehensiveTv.setTextColor(Color.parseColor("#ffffff"));

                 typeStr = "0";
                page = 1;
                // Only the comprehensive button sets isSelect, so setData switches to the endpoint
                // that sends just the sort type and page and leaves out every filter. The other
                // sort buttons keep the current isSelect value.
                isSelect = true;
                setData();
                break;
            case R.id.hot_tv:
                recovery();
                hotTv.setBackgroundResource(R.drawable.bg_small_button_select);
                hotTv.setTextColor(Color.parseColor("#ffffff"));

                typeStr = "1";
                page = 1;
                setData();
                break;
            case R.id.money_tv:
                recovery();
                moneyTv.setBackgroundResource(R.drawable.bg_small_button_select);
                moneyTv.setTextColor(Color.parseColor("#ffffff"));

                typeStr = "2";
                page = 1;
                setData();
                break;
            case R.id.time_tv:
                recovery();
                timeTv.setBackgroundResource(R.drawable.bg_small_button_select);
                timeTv.setTextColor(Color.parseColor("#ffffff"));

                typeStr = "3";
                page = 1;
                setData();
                break;
            case R.id.search_rl:
                startActivity(new Intent(mActivity, SearchThinkActivity.class));
                break;
            case R.id.to_top_iv:
                RecyclerViewScrollHelper.scrollToPosition(recyclerView, 0);
                break;
            case R.id.select_ll:
                // Dialog top = bottom of the sort bar, minus the status-bar spacer, plus the
                // current collapse offset. For example, 600 - 60 + (-200) = 340 px.
                int top = screeningLl.getBottom() - foundTopView.getHeight() + offsetY;

                LogUtils.e(top + "");
                // The shared type marker lets delete() tell that this fragment opened the dialog
                // and ignore dismiss events meant for other screens.
                MyApplication.type = "think";
                screeningDialog = ThinkScreeningDialog.newInstance(top);

                screeningDialog.show(getChildFragmentManager(), "");
                break;

        }
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_think;
    }

    /**
     * Arguments are an empty bundle; all state comes from events and user input.
     */
    public static ThinkFragment newInstance() {
        Bundle args = new Bundle();
        ThinkFragment fragment = new ThinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard stops a second registration when initData runs again, because EventBus throws
        // if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResuem(HomeThinkResumeEvent event) {
        Log.d("banner", "start");
        banner.startAutoPlay();
        page = 1;
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPause(HomeThinkPuseEvent event) {
        banner.stopAutoPlay();
    }

    /**
     * Query values for the filtered endpoint. Empty strings mean "no filter". delete() and the
     * confirm button overwrite them, and setData reads them.
     */
    private String fcsIdsStr = "";
    private String typeStr = "0";
    private String ageStartStr ="";
    private String priceLowStr = "";
    private String priceHighStr = "";
    private String cityStr = "";
    private String eduStr = "";
    private String sexStr = "";
    private String ageEndStr = "";

    /**
     * Selects the endpoint in setData: true sends only the sort type and page, false sends all the
     * filter fields below.
     */
    private Boolean isSelect = false;

    /**
     * Raw values for the screening dialog. They are static, so every instance of this fragment
     * shares them, and delete() reads them when the dialog is dismissed.
     */
    public static String minAge = "";
    public static String maxAge = "";
    public static String minePrice = "";
    public static String maxPrice = "";
    public static CityBean eduBean;
    public static CityBean cityBean;
    public static CityBean sexBean;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(ScreeningDialogDismissEvent event) {
        if (!MyApplication.type.equals("think"))
            return;

        if (screeningDialog != null && screeningDialog.getDialog() != null && screeningDialog.getDialog().isShowing()) {
            screeningDialog.dismiss();
        }
        String eduStr = "";
        if (eduBean != null) {
            // Joins the ci_city of every selected entry with commas. If the first and third
            // entries are selected, the result is "A,C"; with no selection it stays "".
            for (CityBean.DataBean data : eduBean.data) {
                if (data.isSelect) {
                    eduStr = eduStr + data.ci_city + ",";
                }
            }
            if (eduStr.length() > 0) {
                eduStr = eduStr.substring(0, eduStr.length() - 1);
            }

        }

        String cityStr = "";
        if (cityBean != null) {
            for (CityBean.DataBean data : cityBean.data) {
                if (data.isSelect) {
                    cityStr = cityStr + data.ci_city + ",";
                }
            }
            if (cityStr.length() > 0) {
                cityStr = cityStr.substring(0, cityStr.length() - 1);
            }

        }

        String sexStr = "";
        if (sexBean != null) {
            // Only one value is kept: if several entries are selected, the last one in list order
            // wins.
            for (CityBean.DataBean data : sexBean.data) {
                if (data.isSelect) {
                    sexStr = data.ci_city;
                }
            }

        }

        String[] price = new String[2];

        String min = "";
        String max = "";
        // If only one price bound is set, the other gets a default ("0.00" for min, "99999" for
        // max). If neither is set, both stay "" and no price filter is sent.
        if (!TextUtils.isEmpty(minePrice) || !TextUtils.isEmpty(maxPrice)) {
            min = minePrice;
            max = maxPrice;
            if (TextUtils.isEmpty(min)) {
                min = "0.00";
            }
            if (TextUtils.isEmpty(max)) {
                max = "99999";
            }

        }

        // The bounds are swapped when the min is larger than the max, for example min "50" and max
        // "20" become ["20","50"]. No comparison is made when max is the "99999" default, and
        // non-numeric text would make Double.parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && !max.equals("99999")) {
            if (Double.parseDouble(min) > Double.parseDouble(max)) {
                price[0] = max;
                price[1] = min;

            } else {
                price[0] = min;
                price[1] = max;
            }

        } else {
            price[0] = min;
            price[1] = max;
        }

        String[] age = new String[2];
        String min1 = "";
        String max1 = "";
        // If only one age bound is set, the empty side becomes "0" or "999". If neither is set,
        // both stay "" and no age filter is sent.
        if (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge)) {
            min1 = minAge;
            max1 = maxAge;
            if (TextUtils.isEmpty(min1)) {
                min1 = "0";
            }
            if (TextUtils.isEmpty(maxAge)) {
                max1 = "999";
            }

        }

        // Same ordering rule as for price: "30" and "18" become ["18","30"], and the "999" default
        // max skips the comparison.
        if (!TextUtils.isEmpty(min1) && !TextUtils.isEmpty(max1) && !max1.equals("999")) {
            if (Double.parseDouble(min1) > Double.parseDouble(max1)) {
                age[0] = max1;
                age[1] = min1;

            } else {
                age[0] = min1;
                age[1] = max1;
            }

        } else {
            age[0] = min1;
            age[1] = max1;
        }
        ageStartStr = age[0];
        ageEndStr = age[1];
        priceLowStr = price[0];
        priceHighStr = price[1];
        this.cityStr = cityStr;
        this.eduStr = eduStr;
        this.sexStr = sexStr;
        page = 1;
        // Clears isSelect so the request goes to the endpoint that carries the new filters.
        isSelect = false;
        setData();


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the top spacer view to the system status-bar height, read from the platform dimen
        // resource, so the header content starts below the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = -1;
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);

            }
            ViewGroup.LayoutParams layoutParams = foundTopView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            foundTopView.setLayoutParams(layoutParams);

        }
        titleLl.setBackgroundColor(Color.parseColor("#ffffff"));
        // The title bar starts fully transparent, and the collapse listener raises its alpha.
        // mutate() keeps the alpha change on this view's own drawable.
        titleLl.getBackground().mutate().setAlpha(0);
        // The loading view stays visible until the first list response or failure reaches
        // refreshFinish().
        loadingView.setVisibility(View.VISIBLE);


        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(thinkAdapter);
        // The empty view is shown by the adapter whenever its data list is empty, including after
        // a failed first page.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = inflate.findViewById(R.id.noDataTv);
        thinkAdapter.setEmptyView(inflate);


        stairRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        stairRv.setAdapter(classAdapter);

        // Field and banner loads run once per view creation. The topic list itself first loads on
        // the resume event or a user action.
        setClassData();
        getBanner();


    }

    /**
     * Loads the banner images from each entry's bi_url and starts them with Glide and a 4 s
     * interval. A failure is ignored and leaves the banner empty.
     */
    void getBanner() {
        APPApi.getHttpService().getBannerList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BannerBean>() {
                    @Override
                    public void onNext(BannerBean bannerBean) {
                        ArrayList list = new ArrayList();

                        for (BannerBean.DataBean data : bannerBean.data) {
                            list.add(data.bi_url);
                        }
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(list);
                        //设置轮播间隔时间
                        banner.setDelayTime(4000);
                        banner.start();

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                            }
                        });
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }
                });
    }

    void setData() {
        // Captures the page this request was sent for, so the response handler still knows whether
        // it is a first page even if page has changed by the time it arrives.
        final int requestPage = page;

        if (isSelect) {
            APPApi.getHttpService().getUserTopicInfoPageListTwo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                    typeStr,
                    page,
                    "10",
                    ""
            ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ThinkBean>() {
                @Override
                protected void onFail(NetError e) {
                    // Ending load-more on failure stops the adapter from asking for the next page
                    // again. On the first page the list is cleared so the empty view can show the
                    // error.
                    thinkAdapter.loadMoreEnd();

                    if (page == 1) {
                        thinkAdapter.setNewData(new ArrayList<>());
                    }
                    refreshFinish();
                    showDError(e, noData);

                }

                @Override
                public void onNext(ThinkBean thinkBean) {
                    // A first page replaces the list. Later pages are appended, and a page shorter
                    // than the requested 10 rows tells the adapter there is nothing more to load.
                    if (requestPage == 1) {
                        thinkAdapter.setNewData(thinkBean.data);
                    } else {
                        thinkAdapter.addData(thinkBean.data);
                        if (thinkBean.data.size() < 10) {
                            thinkAdapter.loadMoreEnd();
                        } else {
                            thinkAdapter.loadMoreComplete();
                        }
                    }
                    // Load-more is re-enabled after every success, so a new first page can page
                    // again after an earlier loadMoreEnd.
                    thinkAdapter.setEnableLoadMore(true);


                    refreshFinish();

                }
            });
        } else {
            // Sends every filter. Empty strings are passed as they are, and fcsIdsStr comes from
            // the main activity's confirm button.
            APPApi.getHttpService().getUserTopicInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                    fcsIdsStr,
                    typeStr,
                    ageStartStr,
                    ageEndStr,
                    priceLowStr,
                    priceHighStr,
                    cityStr,
                    eduStr,
                    sexStr,
                    page,
                    "10",
                    ""
            ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ThinkBean>() {
                @Override
                protected void onFail(NetError e) {
                    thinkAdapter.loadMoreEnd();

                    if (page == 1) {
                        thinkAdapter.setNewData(new ArrayList<>());
                    }
                    refreshFinish();
                    showDError(e, noData);
                }

                @Override
                public void onNext(ThinkBean thinkBean) {
                    // Same paging rule as the other branch: page 1 replaces the list, and a later
                    // page with fewer than 10 rows ends load-more.
                    if (requestPage == 1) {
                        thinkAdapter.setNewData(thinkBean.data);
                    } else {
                        thinkAdapter.addData(thinkBean.data);
                        if (thinkBean.data.size() < 10) {
                            thinkAdapter.loadMoreEnd();
                        } else {
                            thinkAdapter.loadMoreComplete();
                        }
                    }
                    thinkAdapter.setEnableLoadMore(true);

                    refreshFinish();

                }
            });
        }

    }

    /**
     * Called on every response, success or failure. It hides the initial loading view and stops
     * the pull-to-refresh spinner, with a null check on swipeRefresh.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the horizontal first-level field list. A failure is ignored and leaves it empty.
     */
    void setClassData() {
        APPApi.getHttpService().getFirstFieldList().compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<SelectFieldBean>() {
            @Override
            public void onNext(SelectFieldBean selectFieldBean) {

                classAdapter.setNewData(selectFieldBean.data);

            }

            @Override
            protected void onFail(NetError e) {

            }
        });

    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;

                setData();
            }
        });
        thinkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request, so setData captures the next page
                // number. For example, after page 1 this asks for page 2 and appends the result.
                page++;
                setData();
            }
        });
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag in a collapsed state scrolls the header instead of refreshing.
        appBar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (layout1, verticalOffset) -> {

            if (verticalOffset >= 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
        });
        toolbarLayout.addOnOffsetUpdateListener(new QMUICollapsingTopBarLayout.OnOffsetUpdateListener() {
            @Override
            public void onOffsetChanged(QMUICollapsingTopBarLayout layout, int verticalOffset, float expandFraction) {
                Log.i("1", "offset = " + verticalOffset + "; expandFraction = " + expandFraction);
                // Stored so the next select_ll click can position the screening dialog relative to
                // the header's current collapse state.
                offsetY = verticalOffset;
                if (expandFraction >= 1) {
                    titleLl.getBackground().mutate().setAlpha(255);
                }

                if (expandFraction >= 0.5) {
                    // expanded

                    searchTv.setTextColor(Color.parseColor("#73777D"));
                    searchIv.setImageResource(R.drawable.search_gray);
                    searchRl.setBackgroundResource(R.drawable.bg_search);

                    searchRl.setVisibility(View.VISIBLE);

                } else {
                    // collapsed

                    searchTv.setTextColor(Color.parseColor("#FFFFFF"));
                    searchIv.setImageResource(R.drawable.search_transparent);
                    searchRl.setBackgroundResource(R.drawable.bg_search_transparent);
                    searchRl.setVisibility(View.VISIBLE);

                }
                // Title alpha = 255 × expandFraction, truncated at the decimal point. For example,
                // 0.5 gives 127.5, which becomes "127.5" and then 127. At 1.0 it gives "255.0",
                // which becomes 255.
                BigDecimal bi1 = new BigDecimal(255);
                BigDecimal bi2 = new BigDecimal(expandFraction);
                BigDecimal bi3 = bi1.multiply(bi2);
                String alphaStr = String.valueOf(bi3.floatValue());
                alphaStr = alphaStr.substring(0, alphaStr.lastIndexOf("."));


                titleLl.getBackground().mutate().setAlpha(Integer.parseInt(alphaStr));


            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 过滤, 只能是大于0的
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible row is past index 0, and
                // hides again at the top.
                if (findFirstVisibleItemPosition > 0) {
                    // 显示
                    toTopIv.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏
                    toTopIv.setVisibility(View.GONE);
                }
            }
        });
        // Tapping a field in the horizontal list only posts HomeRightEvent. Field ids are applied
        // later by the main activity's confirm button.
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new HomeRightEvent());

            }
        });
        ((MainActivity) mActivity).getYesBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects fcs_id from every selected second-level entry in all groups of the main
                // activity's right-side adapter, joined with commas. For example, ids 3 and 7 give
                // "3,7", and no selection gives "".
                List<ClassFieldBean.DataBean> data1 = ((MainActivity) mActivity).getRightAdapter().getData();
                String fcsIdsStr1 = "";
                if (data1 != null) {
                    for (ClassFieldBean.DataBean firstBean : data1) {
                        for (SelectFieldBean.DataBean.DataBeanX data : firstBean.secondList) {
                            if (data.isSelect) {
                                fcsIdsStr1 = fcsIdsStr1 + data.fcs_id + ",";
                            }

                        }

                    }
                    if (fcsIdsStr1.length() > 0) {
                        fcsIdsStr1 = fcsIdsStr1.substring(0, fcsIdsStr1.length() - 1);
                    }

                }

                // fcsIdsStr is sent only by the endpoint used when isSelect is false. After
                // posting HomeRightEvent, page 1 is reloaded.
                fcsIdsStr = fcsIdsStr1;

                EventBus.getDefault().post(new HomeRightEvent());
                page = 1;
                setData();
            }
        });
        thinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the personal page of the tapped entry's author, passing its userId as the
                // "data" extra.
                startActivity((new Intent(mActivity, MinePageActivity.class)).putExtra("data", thinkAdapter.getItem(position).userId));
            }
        });

    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Puts all four sort buttons back in the unselected style so that only the one restyled
     * afterwards appears selected.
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
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    /**
     * Although it is declared last, this field is initialized during construction, before initView
     * and addListener use it.
     */
    ThinkClassAdapter classAdapter = new ThinkClassAdapter();
}
