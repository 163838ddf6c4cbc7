/*
 * Runs the search screen for the demand feed: hot words come from the server, search history comes
 * from SystemParams storage, and a query swaps those word panels for a paged result list. Every
 * search path ends in setData: the keyboard search action, the search button, a hot-word or
 * history tap, a sort tab, or a screening result. setData sends the box text with the filter
 * fields, sort type and page. Filters arrive as static beans, read when a
 * ScreeningDialogDismissEvent comes in while MyApplication.type is "found_search". Clearing the
 * box brings the word panels back.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lanvaren.questionandanswer.ui.main.adapter.FoundAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.utils.RecyclerViewScrollHelper;
import com.lanvaren.questionandanswer.weight.TitleBar;
import com.lanvaren.questionandanswer.weight.screeningdialog.ScreeningDialog;

import java.util.ArrayList;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.top_search_view)
    View topSearchView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.word_ll)
    LinearLayout wordLl;
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.results_rl)
    RelativeLayout resultsRl;
    @BindView(R.id.results_rv)
    RecyclerView resultsRv;
    @BindView(R.id.comprehensive_tv)
    QMUIAlphaTextView comprehensiveTv;
    @BindView(R.id.hot_tv)
    QMUIAlphaTextView hotTv;
    @BindView(R.id.money_tv)
    QMUIAlphaTextView moneyTv;
    @BindView(R.id.time_tv)
    QMUIAlphaTextView timeTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.screening_ll)
    ShadowLayout screeningLl;
    @BindView(R.id.to_top_iv)
    ImageView toTopIv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;

    /**
     * Hot words are filled by setHotData. History is a list of strings kept by SystemParams, and
     * it is re-read from storage after every change so the list mirrors what is stored.
     */
    SearchAdapter hotAdapter = new SearchAdapter();
    SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
    /**
     * Added to the dialog's vertical anchor in the select_ll case; nothing in this class changes
     * it from 0.
     */
    int offsetY = 0;
    /**
     * Result list, starting empty; its empty view is attached in initView.
     */
    FoundAdapter adapter = new FoundAdapter(new ArrayList<>());
    /**
     * Text view inside the results' empty view; both requests pass it to showDError on failure.
     */
    TextView noData;

    /**
     * Page sent to the server, which is asked for 10 items per page; new sorts, filters and
     * refreshes set it to 1 so onNext replaces the list instead of appending.
     */
    int page = 1;
    /**
     * Storage key under which SystemParams keeps the search history; every history read, write and
     * removal in this class uses it.
     */
    String key = "searchHistory";
    /**
     * Filter values sent by setData. They are copied from the screening selection in delete, and
     * cityStr and sexStr start as "不限" until a screening result replaces them.
     */
    String fcsIds = "";
    String cityStr = "不限";
    String sexStr = "不限";
    String minePriceStr = "";
    String maxPriceStr = "";
    String type = "0";//0综合 1热门 2价格 3时间
    ScreeningDialog screeningDialog;
    /**
     * Screening selections held statically; this class only reads them in delete and resets all
     * five in onDestroy so a later instance does not start with old filters.
     */
    public static CityBean cityBean;
    public static SelectFieldBean demandBean;
    public static CityBean sexBean;
    public static String minePrice = "", maxPrice = "";

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBuilder) {
        return false;
    }

    @Override
    protected void initView() {

        // On API levels above 19 the placeholder view takes the system status bar height, looked
        // up by name in the android package; if that dimension is not found, statusHeight stays
        // -1.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = -1;
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.LayoutParams params = topSearchView.getLayoutParams();
            params.height = statusHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topSearchView.setLayoutParams(params);
        }

        // Pull-to-refresh starts disabled; the refresh listener in addListener resets page and
        // reruns setData only when a refresh actually fires.
        swipeRefresh.setEnabled(false);

        // Hot words and history chips wrap left to right into rows. Each list gets its own
        // FlexboxLayoutManager, since a RecyclerView layout manager can be attached to only one
        // list.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.BASELINE);

        hotRv.setLayoutManager(manager);
        hotRv.setAdapter(hotAdapter);

        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(mContext);
        manager1.setFlexDirection(FlexDirection.ROW);
        manager1.setFlexWrap(FlexWrap.WRAP);
        manager1.setJustifyContent(JustifyContent.FLEX_START);
        manager1.setAlignItems(AlignItems.BASELINE);

        historyRv.setLayoutManager(manager1);
        historyRv.setAdapter(historyAdapter);

        resultsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        resultsRv.setAdapter(adapter);

        // The empty view is inflated without a parent and handed to the adapter, which shows it
        // whenever the result list has no items.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);

        // Hot words load asynchronously from the network, while history is read at once from
        // SystemParams.
        setHotData();
        historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));

    }

    /**
     * Fetches the hot-word list with the current user's id and token. On success the whole hot
     * adapter is replaced; on failure the error goes to noData, the results' empty-view text.
     */
    void setHotData() {
        APPApi.getHttpService()
                .getHotSearchList(MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<HotWordBean>getApiTransformer())
                .compose(XApi.<HotWordBean>getScheduler())
                .subscribe(new ApiSubscriber<HotWordBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, noData);
                    }

                    @Override
                    public void onNext(HotWordBean bean) {
                        hotAdapter.setNewData(bean.data);
                    }
                });
    }

    @Override
    protected void addListener() {

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box turns the button into "取消", shows the word panels again and hides
                // the results and screening bar. The search_tv click branch tests this label to
                // choose between finishing and searching.
                if (TextUtils.isEmpty(s.toString())) {
                    searchTv.setText("取消");
                    wordLl.setVisibility(View.VISIBLE);//可见
                    resultsRl.setVisibility(View.GONE);//不可见
                    screeningLl.setVisibility(View.GONE);//不可见
                } else {
                    searchTv.setText("搜索");
                }
            }
        });


        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false so
                // default handling applies. With an empty box the search action is still consumed
                // but nothing happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // The trimmed text is stored in history first, then the list is reloaded
                        // from storage so it shows what SystemParams kept.
                        SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
                        historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));

                        // The request uses the box text untrimmed, while history stores the
                        // trimmed copy.
                        setData();

                    }
                    return true;
                }
                return false;
            }
        });

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text fires afterTextChanged, which relabels the button as "搜索"
                // before the query runs.
                searchEt.setText(hotAdapter.getItem(position).sh_content);
                searchEt.setSelection(searchEt.getText().toString().length());//光标到最后

                SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
                historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                setData();


            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text fires afterTextChanged here too, so the button reads "搜索"
                // before the query is sent.
                searchEt.setText(historyAdapter.getItem(position));
                searchEt.setSelection(searchEt.getText().toString().length());//光标到最后

                // Here the request goes out before the entry is stored again, and the history
                // string is stored as it is, without trimming.
                setData();

                SystemParams.getInstance().setSearch(historyAdapter.getItem(position), key);
                historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
            }
        });

        historyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Asks for confirmation before removing the long-pressed entry; the captured
                // position is used when the confirm action runs.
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
                        .create()
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each result opens its detail screen and passes only the demand's ud_id under the
                // "data" extra.
                FoundBean.DataBean bean = (FoundBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(mContext, FoundDetailActivity.class)
                        .putExtra("data", bean.demandInfo.ud_id));
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page so onNext replaces the list.
                page = 1;
                setData();
            }
        });

    }

    @Override
    protected void initData(Bundle bundle) {
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    /**
     * Applies the screening dialog's selection when it is dismissed. The MyApplication.type check
     * drops events for other screens; it only passes after the select_ll case has set
     * "found_search". If every filter turns out empty, no request is made, and the previous filter
     * fields and results stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(ScreeningDialogDismissEvent event) {
        if (!MyApplication.type.equals("found_search")) return;

        // The dialog is dismissed only while it is actually showing, so a dialog that has already
        // closed is left alone.
        if (screeningDialog != null && screeningDialog.getDialog() != null
                && screeningDialog.getDialog().isShowing()) {
            screeningDialog.dismiss();
        }

        String select = "", select2 = "", select3 = "";
        //选择的领域
        if (demandBean != null) {
            // Joins the ids of every selected second-level field with commas, as the feed does;
            // for example, selected 3 and 7 give "3,7," and then "3,7" after the trailing comma is
            // cut below.
            for (SelectFieldBean.DataBean parentBean : demandBean.data) {
                for (SelectFieldBean.DataBean.DataBeanX beanX : parentBean.second) {
                    if (beanX.isSelect)
                        select = select + beanX.fcs_id + ",";
                }
            }

            if (select.length() > 0)
                select = select.substring(0, select.length() - 1);
        }
        //选择的区域
        if (cityBean != null) {
            // Selected cities are joined the same way; for example, cities A and B selected give
            // "A,B," and then "A,B".
            for (CityBean.DataBean dataBean : cityBean.data) {
                if (dataBean.isSelect)
                    select2 = select2 + dataBean.ci_city + ",";
            }

            if (select2.length() > 0)
                select2 = select2.substring(0, select2.length() - 1);
        }

        //选择的性别
        if (sexBean != null) {
            // Only one value is kept. If several entries are selected, the last selected one in
            // list order wins.
            for (CityBean.DataBean dataBean : sexBean.data) {
                if (dataBean.isSelect)
                    select3 = dataBean.ci_city;
            }
        }

        String min = minePrice;
        String max = maxPrice;

        if (!TextUtils.isEmpty(minePrice) || !TextUtils.isEmpty(maxPrice)) {
            if (TextUtils.isEmpty(minePrice)) min = "0.00";
            if (TextUtils.isEmpty(maxPrice)) max = "∞";
        }

        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && !max.equals("∞")) {
            if (Double.parseDouble(min) > Double.parseDouble(max)) {
                //min > max
            } else if(Double.parseDouble(min) == Double.parseDouble(max)){
                //min == max
            }else {
                //min < max
            }
        }


        // Any non-empty filter starts a fresh first-page query and overwrites all five filter
        // fields. For example, choosing only a city sets cityStr to that city and fcsIds and
        // sexStr to empty strings.
        if (!TextUtils.isEmpty(select)
                || !TextUtils.isEmpty(select2)
                || !TextUtils.isEmpty(select3)
                || !TextUtils.isEmpty(minePrice)
                || !TextUtils.isEmpty(maxPrice)) {
            fcsIds = select;
            cityStr = select2;
            sexStr = select3;
            minePriceStr = minePrice;
            maxPriceStr = maxPrice;
            page = 1;
            setData();
        }
    }

    /**
     * Requests one page of 10 demands using the filter fields, sort type, page and raw box text.
     * Page 1 replaces the list; later pages are appended, and a page shorter than 10 ends
     * load-more. Success and failure both end in refreshFinish, which shows the result panels.
     */
    void setData() {

        APPApi.getHttpService()
                .getUserDemandInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token, fcsIds, cityStr,
                        sexStr, minePriceStr, maxPriceStr, type, page, "10", searchEt.getText().toString())
                .compose(XApi.<FoundBean>getApiTransformer())
                .compose(XApi.<FoundBean>getScheduler())
                .subscribe(new ApiSubscriber<FoundBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // On failure load-more is ended; on the first page the list is cleared so
                        // the empty view and its error text show.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<FoundBean.DataBean>());
                        }
                        refreshFinish();
                        showDError(e, noData);
                    }

                    @Override
                    public void onNext(FoundBean bean) {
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
                        // Load-more is switched on again after every successful response,
                        // whichever page was loaded.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static screening selection so the next search screen starts with no filters.
        demandBean = null;
        cityBean = null;
        sexBean = null;
        minePrice = "";
        maxPrice = "";
    }

    //刷新重置
    private void refreshFinish() {
        // Hides the base class's loading view and stops any running refresh animation.
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        // Shows results and the screening bar even after a failed request, so the empty view with
        // its error text is what the user sees.
        wordLl.setVisibility(View.GONE);//不可见
        resultsRl.setVisibility(View.VISIBLE);//可见
        screeningLl.setVisibility(View.VISIBLE);//可见
    }


    /**
     * The four sort tabs share one pattern: recovery puts all of them in the unselected look, the
     * tapped one is highlighted, type is set to 0 to 3, and page 1 is reloaded.
     */
    @OnClick({R.id.comprehensive_tv, R.id.hot_tv, R.id.money_tv, R.id.time_tv, R.id.select_ll, R.id.to_top_iv,
            R.id.search_tv, R.id.delete_iv})
    public void onViewClicked(View view) {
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
            case R.id.select_ll:
                // Vertical anchor for the dialog: the screening bar's bottom minus the status-bar
                // placeholder height plus offsetY. For example, a bottom of 300 px, a 60 px
                // placeholder and an offset of 0 give 240.
                int y = screeningLl.getBottom() - topSearchView.getHeight() + offsetY;
                LogUtils.e(y + "");

                // Set before showing the dialog so that delete accepts the dismiss event that
                // follows.
                MyApplication.type = "found_search";
                screeningDialog = ScreeningDialog.newInstance(y);
                screeningDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.to_top_iv:
                RecyclerViewScrollHelper.scrollToPosition(resultsRv, 0);
                break;
            case R.id.search_tv:
                // The label set by afterTextChanged decides the action: "取消" (empty box) closes
                // the screen, and otherwise the text is saved to history and searched.
                if (searchTv.getText().toString().equals("取消")) {
                    finish();
                } else {
                    SystemParams.getInstance().setSearch(searchEt.getText().toString().trim(), key);
                    historyAdapter.setNewData(SystemParams.getInstance().getSearch(key));
                    setData();
                }
                break;

            case R.id.delete_iv:
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("提示")
                        .setMessage("确定要删除所有记录吗?")
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Removes the whole history under key and reloads the now-empty
                                // list from storage.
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
                        .create()
                        .show();
        }

    }

    /**
     * Puts all four sort tabs into the unselected look. Each sort case then highlights the tab it
     * handles, so exactly one tab looks selected.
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
}
