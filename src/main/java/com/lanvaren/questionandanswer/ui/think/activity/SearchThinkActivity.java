/*
 * Runs a keyword search over topic entries and shows the results in pages, with sorting, category
 * filters and screening filters. A search starts from a typed keyword, a hot-word chip, a history
 * chip, a sort button, the drawer's confirm button, a screening event or pull-to-refresh. Each of
 * these sets shared state (page, type and the filter strings) and calls setData, which sends one
 * request built from all of that state plus the current text. Search history is kept through
 * SystemParams under key. The screening dialog's choices arrive through public static fields and a
 * ScreeningDialogDismissEvent, which delete() turns into filter strings. Every new search resets
 * page to 1 first; only load-more raises it.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.SearchAdapter;
import com.lanvaren.questionandanswer.ui.found.adapter.SearchHistoryAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.HotWordBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkAdapter;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkClassAdapter;
import com.lanvaren.questionandanswer.ui.main.adapter.ThinkRightAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.bean.ThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.utils.RecyclerViewScrollHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.thinkscreeningdialog.ThinkScreeningDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds two panels that swap with each other: the word panel (hot words and history) and the
 * results panel with its screening bar. The text watcher and refreshFinish decide which one is
 * visible.
 */
public class SearchThinkActivity extends BaseActivity {

    @BindView(R.id.top_search_view)
    View topSearchView;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    /**
     * Chips for the server's hot words; they are filled by setHotData and each item's sh_content
     * becomes the query.
     */
    SearchAdapter hotAdapter = new SearchAdapter();
    /**
     * Chips for the saved history strings; the list is always reloaded from SystemParams after any
     * change.
     */
    SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();

    @BindView(R.id.results_rl)
    RelativeLayout resultsRl;
    @BindView(R.id.results_rv)
    RecyclerView resultsRv;

    /**
     * The text view inside the results list's empty view, so request errors can be shown where the
     * results would be.
     */
    TextView noData;

    @BindView(R.id.screening_ll)
    ShadowLayout screeningLl;
    @BindView(R.id.comprehensive_tv)
    QMUIAlphaTextView comprehensiveTv;
    @BindView(R.id.hot_tv)
    QMUIAlphaTextView hotTv;
    @BindView(R.id.time_tv)
    QMUIAlphaTextView timeTv;
    @BindView(R.id.money_tv)
    QMUIAlphaTextView moneyTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.word_ll)
    LinearLayout wordLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_think;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh goes back to page 1, so onNext replaces the list instead of appending to
        // it.
        swipeRefresh.setOnRefreshListener(() -> {
            page = 1;
            setData();
        });

        // Load-more asks for the next page; setData appends it because page is then above 1.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            setData();
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The search_tv label also acts as a mode flag: onViewClicked finishes the activity
            // when it reads "取消" and searches otherwise. Clearing the box returns to the word
            // panel and hides the results and the screening bar.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    searchTv.setText("取消");
                    wordLl.setVisibility(View.VISIBLE);
                    resultsRl.setVisibility(View.GONE);
                    screeningLl.setVisibility(View.GONE);
                } else {
                    searchTv.setText("搜索");
                }
            }
        });

        // Handles the keyboard's search key. Empty text is swallowed (true) so nothing happens,
        // and other actions return false so the system still handles them.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    return true;
                }
                // Hides the soft keyboard so the results list is not covered by it.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The trimmed text goes into history, while setData reads the text box itself for
                // the query.
                SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
                historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                page = 1;
                setData();
                ToastUtils.showToast(v.getText().toString());
                return true;
            }
            return false;
        });

        // Tapping a hot word puts it in the box, which fires the text watcher and changes the
        // label to "搜索". The cursor moves to the end, the word is added to history, and the search
        // runs from page 1.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchEt.setText(hotAdapter.getItem(position).sh_content);
            searchEt.setSelection(searchEt.getText().toString().length());
            SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
            historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
            page = 1;
            setData();
        });

        // Tapping a history entry searches it from page 1 and then stores it again under key,
        // after which the chip list is reloaded.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchEt.setText(historyAdapter.getItem(position));
            searchEt.setSelection(searchEt.getText().toString().length());
            page = 1;
            setData();
            SystemParams.getInstance().setSearch(historyAdapter.getItem(position), key);
            historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
        });

        // A long press asks for confirmation before one entry is removed. Returning true marks the
        // long press as handled.
        historyAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("提示")
                    .setMessage("确定要删除该条记录吗?")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            SystemParams.getInstance().removeSearch(historyAdapter.getItem(position), key);
                            historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                            dialog.dismiss();
                        }
                    })
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return true;
        });

        // Tapping a category in the strip opens the right drawer, or closes it if it is open.
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Together with the lock set in initView, the drawer can only be opened from code. It is
        // unlocked while open so it can be swiped shut, and locked closed again once it closes.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda's own parameter is also named adapter. The
            // tapped result's userId is passed as the "data" extra.
            startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", this.adapter.getItem(position).userId));
        });
    }

    @Override
    protected void initView() {
        // Starts locked closed so an edge swipe cannot open the drawer; only the category click
        // can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //获取状态栏高度
        if (Build.VERSION.SDK_INT > 19) {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Stays -1 if the platform has no status_bar_height resource.
            int state = -1;
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                state = getResources().getDimensionPixelSize(resourceId);
            }
            // Sizes the top spacer to the status bar height so the search bar sits below the
            // status bar.
            ViewGroup.LayoutParams layoutParams = topSearchView.getLayoutParams();
            layoutParams.height = state;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topSearchView.setLayoutParams(layoutParams);
        }

        // Hot words flow left to right and wrap onto new lines like tags, each line aligned on the
        // text baseline.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        //方向 主轴为水平方向，起点在左端。
        layoutManager.setFlexDirection(FlexDirection.ROW);
//设置是否允许换行 超出屏幕的内容会自动放到下一行，类似于h5 fix布局
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴对齐方式  主轴的起点对齐。
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
//在交叉轴上如何对齐  按基线对齐
        layoutManager.setAlignItems(AlignItems.BASELINE);
        hotRv.setLayoutManager(layoutManager);
        hotRv.setAdapter(hotAdapter);

        // History chips use the same wrapping tag layout as the hot words.
        FlexboxLayoutManager historyManager = new FlexboxLayoutManager(mContext);
        historyManager.setFlexDirection(FlexDirection.ROW);
        historyManager.setFlexWrap(FlexWrap.WRAP);
        historyManager.setJustifyContent(JustifyContent.FLEX_START);
        historyManager.setAlignItems(AlignItems.BASELINE);
        historyRv.setLayoutManager(historyManager);
        historyRv.setAdapter(historyAdapter);

        resultsRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        resultsRv.setAdapter(adapter);
        // The empty view is inflated once. Its text view is kept in noData so that failures can
        // write their message into it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);

        // Hot words, the category strip and the drawer options are three independent requests,
        // started together when the screen is built.
        setHotData();

        // History is shown straight from local storage, with no request needed.
        historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));

        // The horizontal strip of first-level categories whose clicks toggle the drawer.
        stairRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        stairRv.setAdapter(classAdapter);
        setClassData();

        // The drawer's list of category groups. Each group's secondList items carry the isSelect
        // flags that the no_bt and yes_bt buttons read.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(rightAdapter);
        setScreeningData();
    }

    /**
     * Loads the hot words with the current user's id and token. On failure the error goes to
     * noData; on success the chip list is replaced.
     */
    void setHotData() {
        APPApi.getHttpService().getHotSearchList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HotWordBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(HotWordBean o) {
                        hotAdapter.setNewData(o.data);
                    }
                });
    }


    ThinkClassAdapter classAdapter = new ThinkClassAdapter();
    @BindView(R.id.stair_rv)
    RecyclerView stairRv;

    /**
     * Loads the first-level categories without user credentials. On failure showDError gets no
     * text view to write into.
     */
    void setClassData() {
        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean o) {
                        classAdapter.setNewData(o.data);
                    }
                });
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    ThinkRightAdapter rightAdapter = new ThinkRightAdapter();

    /**
     * Loads the grouped category options for the drawer, using the user's id and token.
     */
    void setScreeningData() {
        APPApi.getHttpService().getClassFieldList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ClassFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ClassFieldBean o) {
                        rightAdapter.setNewData(o.data);
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The check avoids registering twice, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Added to the vertical position passed to the screening dialog in select_ll.
     */
    int offsetY = 0;

    /**
     * Storage key that keeps this screen's history separate in SystemParams.
     */
    String key = "searchHistoryThink";

    /**
     * Kept so delete() can close the dialog if it is still showing when the event arrives.
     */
    ThinkScreeningDialog screeningDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(ScreeningDialogDismissEvent message) {
        // The same event type is accepted only when select_ll set MyApplication.type to
        // "think_search" before showing the dialog, so dismissals meant for another screen are
        // ignored.
        if (!MyApplication.type.equals("think_search")) {
            return;
        }
        if (screeningDialog != null && screeningDialog.getDialog() != null && screeningDialog.getDialog().isShowing()) {
            screeningDialog.dismiss();
        }
        // Joins the selected education items into a comma list and drops the trailing comma. For
        // example, selected A and C with B unselected give "A,C," and then "A,C". With no
        // selection the result stays "".
        String edu = "";
        if (eduBean != null) {
            for (CityBean.DataBean dataBean : eduBean.data) {
                if (dataBean.isSelect) {
                    edu += dataBean.ci_city + ",";
                }
            }
            if (edu.length() > 0) {
                edu = edu.substring(0, edu.length() - 1);
            }
        }

        // Builds the city list the same way, from cityBean's selected items.
        String city = "";
        if (cityBean != null) {
            for (CityBean.DataBean dataBean : cityBean.data) {
                if (dataBean.isSelect) {
                    city += dataBean.ci_city + ",";
                }
            }

            if (city.length() > 0) {
                city = city.substring(0, city.length() - 1);
            }
        }

        // Only one value is kept for sex; if several items are selected, the last one in the list
        // wins.
        String sex = "";
        if (sexBean != null) {
            for (CityBean.DataBean dataBean : sexBean.data) {
                if (dataBean.isSelect) {
                    sex = dataBean.ci_city;
                }
            }
        }

        // If either price bound is given, a missing lower bound becomes "0.00" and a missing upper
        // bound becomes "99999". For example, min "" and max "50" give start "0.00" and end "50".
        String start = "";
        String end = "";
        if (!TextUtils.isEmpty(minePrice) || !TextUtils.isEmpty(maxPrice)) {
            start = minePrice;
            end = maxPrice;

            if (TextUtils.isEmpty(start)) {
                start = "0.00";
            }

            if (TextUtils.isEmpty(maxPrice)) {
                end = "99999";
            }
        }

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            if (!end.equals("99999")) {
                // Text that is not a number makes Double.parseDouble throw a NumberFormatException
                // here.
                double startDouble = Double.parseDouble(start);
                double endDouble = Double.parseDouble(end);

                if (startDouble > endDouble) {
                } else if (startDouble == endDouble) {
                } else {
                }
            }
        }

        // Age bounds get the same defaults: "0" for a missing minimum and "999" for a missing
        // maximum.
        String ageStart = "";
        String ageEnd = "";
        if (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge)) {
            ageStart = minAge;
            ageEnd = maxAge;

            if (TextUtils.isEmpty(ageStart)) {
                ageStart = "0";
            }

            if (TextUtils.isEmpty(maxAge)) {
                ageEnd = "999";
            }
        }

        if (!TextUtils.isEmpty(ageStart) && !TextUtils.isEmpty(ageEnd)) {
            // The swap happens only when both ages were really entered, that is, when the end is
            // not the "999" default. For example, min "40" and max "20" become ageStart "20" and
            // ageEnd "40". Text that is not a number throws a NumberFormatException.
            if (!ageEnd.equals("999")) {
                double startDouble = Double.parseDouble(ageStart);
                double endDouble = Double.parseDouble(ageEnd);

                if (startDouble > endDouble) {
                    String swap = ageStart;
                    ageStart = ageEnd;
                    ageEnd = swap;
                }
            }
        }

        // The new filters are saved and a page-1 search is started only if at least one filter is
        // set. When every filter is empty, nothing is saved and no request is made.
        if (!TextUtils.isEmpty(edu) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(sex) || !TextUtils.isEmpty(minePrice) || !TextUtils.isEmpty(maxPrice) || !TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge)) {
            page = 1;

            ageStartStr = ageStart;
            ageEndStr = ageEnd;

            priceLowStr = minePrice;
            priceHighStr = maxPrice;

            cityStr = city;
            eduStr = edu;
            sexStr = sex;
            setData();
        }
    }

    /**
     * The results list. Its data, empty view and load-more state are driven by setData's
     * callbacks.
     */
    ThinkAdapter adapter = new ThinkAdapter();

    @OnClick({R.id.comprehensive_tv, R.id.hot_tv, R.id.money_tv, R.id.time_tv, R.id.no_bt, R.id.yes_bt, R.id.select_ll, R.id.to_top_iv, R.id.search_tv, R.id.delete_iv})
    public void onViewClicked(View view) {
        // The four sort buttons share one pattern: recovery() clears all four highlights, the
        // tapped one is highlighted, type is set to "0" to "3", and the search restarts at page 1.
        switch (view.getId()) {
            case R.id.comprehensive_tv:
                recovery();
                comprehensiveTv.setBackgroundResource(R.drawable.bg_small_button_select);
                comprehensiveTv.setTextColor(Color.parseColor("#ffffff"));

                type = "0";
                page = 1;
                setData();
                break;
            case R.id.hot_tv:
                recovery();
                hotTv.setBackgroundResource(R.drawable.bg_small_button_select);
                hotTv.setTextColor(Color.parseColor("#ffffff"));

                type = "1";
                page = 1;
                setData();
                break;
            case R.id.money_tv:
                recovery();
                moneyTv.setBackgroundResource(R.drawable.bg_small_button_select);
                moneyTv.setTextColor(Color.parseColor("#ffffff"));

                type = "2";
                page = 1;
                setData();
                break;
            case R.id.time_tv:
                recovery();
                timeTv.setBackgroundResource(R.drawable.bg_small_button_select);
                timeTv.setTextColor(Color.parseColor("#ffffff"));

                type = "3";
                page = 1;
                setData();
                break;

            case R.id.no_bt:
                // Clears every selection in the drawer and only redraws it; the results are not
                // reloaded until yes_bt is pressed.
                List<ClassFieldBean.DataBean> list2 = rightAdapter.getData();
                for (ClassFieldBean.DataBean bean : list2) {
                    List<SelectFieldBean.DataBean.DataBeanX> selectList = bean.secondList;
                    for (SelectFieldBean.DataBean.DataBeanX dataBean : selectList) {
                        dataBean.isSelect = false;
                    }
                }
                rightAdapter.notifyDataSetChanged();
                break;

            case R.id.yes_bt:
                // Joins the fcs_id of every selected option into a comma list; for example,
                // selected ids 3 and 7 give "3,7". With no selection the list is "", so the next
                // request sends an empty category filter.
                String ids = "";
                List<ClassFieldBean.DataBean> list = rightAdapter.getData();
                if (list != null) {
                    for (ClassFieldBean.DataBean bean : list) {
                        List<SelectFieldBean.DataBean.DataBeanX> selectList = bean.secondList;
                        for (SelectFieldBean.DataBean.DataBeanX dataBean : selectList) {
                            if (dataBean.isSelect) {
                                ids += dataBean.fcs_id + ",";
                            }
                        }
                    }

                    if (ids.length() > 0) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                }
                // Sets the category filter and reloads from page 1, then closes the drawer.
                fcsIdsStr = ids;
                page = 1;
                setData();

                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.select_ll:
                // The dialog's offset is the screening bar's bottom minus the status-bar spacer
                // height, plus offsetY. For example, a bottom of 300 and a spacer of 60 with
                // offsetY 0 give 240.
                int pixValue = (screeningLl.getBottom() - topSearchView.getHeight()) + offsetY;
                LogUtils.e(pixValue + "");
                // Must be set before the dialog is shown so that delete() accepts the dismiss
                // event it leads to.
                MyApplication.type = "think_search";
                screeningDialog = ThinkScreeningDialog.newInstance(pixValue);
                screeningDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.to_top_iv:
                //滑动到顶部
                RecyclerViewScrollHelper.scrollToPosition(resultsRv, 0);
                break;
            case R.id.search_tv:
                // Compares against the label set by the text watcher: "取消" closes the screen. Any
                // other label saves the trimmed text to history and searches from page 1.
                if (searchTv.getText().toString().equals("取消")) {
                    finish();
                } else {
                    ToastUtils.showToast(searchEt.getText().toString());
                    SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
                    historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                    page = 1;
                    setData();
                }
                break;
            case R.id.delete_iv:
                // Asks for confirmation, then removes all history under key and reloads the
                // now-empty chip list.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("提示")
                        .setMessage("确定要删除所有记录吗?")
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                SystemParams.getInstance().removeAllSearch(key);
                                historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                                dialog.dismiss();
                            }
                        })
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
        }
    }

    /**
     * Returns all four sort buttons to the unselected background and dark text, so that the caller
     * can then highlight just one.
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

    /**
     * Page number starting at 1. Page 1 replaces the results and any higher page appends to them.
     */
    int page = 1;
    private String typeStr = "0";
    /**
     * The filter strings are null until a screening event or the drawer sets them, and they are
     * passed to the request as they are.
     */
    private String fcsIdsStr;
    private String ageStartStr;
    private String ageEndStr;
    private String priceLowStr;
    private String priceHighStr;
    private String cityStr;
    private String eduStr;
    private String sexStr;

    /**
     * The sort mode sent to the server: "0" is set by comprehensive_tv, "1" by hot_tv, "2" by
     * money_tv and "3" by time_tv.
     */
    String type = "0";

    /**
     * Sends one page of 10 with every current filter, the sort mode and the live text of the box.
     */
    void setData() {
        APPApi.getHttpService().getUserTopicInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                fcsIdsStr, type, ageStartStr, ageEndStr,
                priceLowStr, priceHighStr,
                cityStr, eduStr, sexStr,
                page
                , "10", searchEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ThinkBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure load-more is ended. If this was page 1 the list is emptied,
                        // so the empty view shows the error text.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(ThinkBean o) {
                        if (page == 1) {
                            // On page 1 the data replaces the list. Later pages are appended, and
                            // load-more ends once a page returns fewer than 10 items: for example,
                            // 7 items end it and 10 keep it going.
                            adapter.setNewData(o.data);
                        } else {
                            adapter.addData(o.data);
                            if (o.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Load-more is turned back on after each success, so a new page-1 search
                        // can page again after an earlier end.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Called after every response, whether it succeeded or failed. It hides the loading view,
     * stops the refresh spinner and switches from the word panel to the results panel with its
     * screening bar.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        wordLl.setVisibility(View.GONE);
        resultsRl.setVisibility(View.VISIBLE);
        screeningLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The filter fields are static and would outlive this activity, so they are cleared here;
        // the next time the screen opens it starts with no filters.
        super.onDestroy();
        cityBean = null;
        eduBean = null;
        sexBean = null;

        minePrice = "";
        maxPrice = "";

        minAge = "";
        maxAge = "";
    }

    /**
     * Public and static so the selections can be written from outside this activity; delete()
     * reads the isSelect flags in their data.
     */
    public static CityBean cityBean;
    public static CityBean eduBean;
    public static CityBean sexBean;

    /**
     * Price and age bounds are kept as raw text. An empty string means that bound was not given.
     */
    public static String minePrice = "";
    public static String maxPrice = "";

    public static String minAge = "";
    public static String maxAge = "";

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
}
