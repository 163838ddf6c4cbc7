/*
 * Lists the bidders on one demand, ten per page, so the user can choose one. initView sets up the
 * list and its empty view, then starts loading the first page and, in a separate request, the
 * cancel count that the adapter receives through setNum. The paging state lives in page: load-more
 * increases it, and pull-to-refresh resets it to 1, before setData runs again. Each response
 * replaces the list for page 1 and appends to it otherwise. Both requests send the current user's
 * id and token, plus the demand id from the "data" extra.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.SelectBidAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.BidBean;
import com.lanvaren.questionandanswer.ui.mine.bean.NumBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

public class SelectBidActivity extends BaseActivity {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

    
    /**
     * Created with the activity, so it already exists when initView attaches it and addListener
     * registers on it.
     */
    SelectBidAdapter adapter = new SelectBidAdapter();
    /**
     * The next page to request, starting at 1; the load-more and refresh listeners change it.
     */
    int page = 1;
    /**
     * The text view inside the empty layout, handed to showDError so a failure can be shown where
     * the empty list would be.
     */
    TextView noData;

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bid;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("选择投标人");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Stays visible until the first success or failure calls refreshFinish.
        loadingView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Inflated without a parent; the adapter shows it whenever the list has no items.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);

        // Both requests run independently, so the cancel count may arrive before or after the
        // first page.
        setData();
        getNum();
    }

    @Override
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before loading: after page 1, reaching the end of the list requests
                // page 2.
                page++;

                setData();
            }
        }, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                setData();
            }
        });

    }

    void setData() {
        // Captures the page at request time, so onNext chooses replace or append by the page it
        // asked for, even if page has changed since.
        final int requestPage = page;
        // The page size is sent as the string "10", which the size check in onNext matches.
        APPApi.getHttpService().
                getMyDemandInfoTbList(
                        MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token,
                        page,
                        "10",
                        getIntent().getStringExtra("data"))
                .compose(XApi.<BidBean>getApiTransformer())
                .compose(XApi.<BidBean>getScheduler())
                .subscribe(new ApiSubscriber<BidBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // A failure ends load-more, so scrolling stops triggering further
                        // requests.
                        adapter.loadMoreEnd();

                        // A failed first page clears the list, so the empty view appears with the
                        // error.
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }

                        refreshFinish();

                        showDError(e, noData);
                    }

                    @Override
                    public void onNext(BidBean bidBean) {
                        // Page 1 replaces the list. A later page is appended: 7 items (fewer than
                        // 10) mark the end, while a full 10 allow another load.
                        if (requestPage == 1) {
                            adapter.setNewData(bidBean.data);
                        } else {
                            adapter.addData(bidBean.data);
                            if (bidBean.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Load-more is turned back on after every success, including after a
                        // refresh that followed a failure.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /*获取取消接单的次数*/
    void getNum(){
        APPApi.getHttpService()
                .getCancelCount(
                        MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token,
                        getIntent().getStringExtra("data"))
                .compose(XApi.<NumBean>getApiTransformer())
                .compose(XApi.<NumBean>getScheduler())
                .subscribe(new ApiSubscriber<NumBean>() {
                    @Override
                    public void onNext(NumBean numBean) {
                        // The count arrives as a string; Integer.parseInt throws if it is not a
                        // whole number.
                        adapter.setNum(Integer.parseInt(numBean.data));
                    }

                    // A failure is ignored, so the adapter keeps whatever count it had before.
                    @Override
                    protected void onFail(NetError e) {
                    }
                });
    }

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);

        // swipeRefresh is null once the bindings are cleared, so a response that arrives late must
        // not touch it.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
