/*
 * Lists the current user's invitation records in pages of ten, with the total reward shown above
 * the list. initView sets up the list and its empty view, then sends two independent requests:
 * getData for the reward total and setData for the first page. Pull-to-refresh resets page to 1
 * and load-more increments it; both then go through setData, which replaces the list for page 1
 * and appends for later pages. Both outcomes of every list request end in refreshFinish.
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
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.InvitationHistoryAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationCodeBean;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationHistoryBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

public class InvitationHistoryActivity extends BaseActivity {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    InvitationHistoryAdapter adapter = new InvitationHistoryAdapter();
    /**
     * Text view inside the adapter's empty view; setData's failure path hands it to showDError.
     */
    TextView noData;

    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_history;
    }

    @Override
    protected void initView() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = emptyView.findViewById(R.id.noDataTv);
        // The adapter shows this view whenever it holds no items, for example after a failed first
        // page sets an empty list.
        adapter.setEmptyView(emptyView);


        getData();
        setData();
    }


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("邀请记录");
        return true;
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing restarts at page 1 so the reply replaces the list instead of being
                // appended to it.
                page = 1;
                setData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request, and setData reads the new value, so a
                // reply for page 2 is appended.
                page++;
                setData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    void getData() {
        APPApi.getHttpService()
                .getUserInviteCode(SystemParams.getInstance().getMemberId(), SystemParams.getInstance().getToken())
                .compose(XApi.<InvitationCodeBean>getApiTransformer())
                .compose(XApi.<InvitationCodeBean>getScheduler())
                .subscribe(new ApiSubscriber<InvitationCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(InvitationCodeBean result) {
                        // Bound views are set to null on unbind, and this reply can arrive after
                        // that happens, so moneyTv is checked first.
                        if (moneyTv != null) {
                            moneyTv.setText("共获得红包：" + result.data.count + "元");
                        }
                    }
                });
    }

    void setData() {
        // Captures page at send time, so onNext chooses between replace and append by the page
        // this request asked for. Example: page is 2 when the request is sent and a refresh then
        // sets page to 1; the reply is still appended.
        final int requestPage = page;
        APPApi.getHttpService()
                .getUserInviteCodeList(MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token,
                        page,
                        "10")
                .compose(XApi.<InvitationHistoryBean>getApiTransformer())
                .compose(XApi.<InvitationHistoryBean>getScheduler())
                .subscribe(new ApiSubscriber<InvitationHistoryBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure ends load-more prompts, empties the list when page is 1 so the
                        // empty view appears, and shows the error using noData.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(InvitationHistoryBean result) {

                        // Page 1 replaces the data. Later pages append: a page with fewer than 10
                        // items, such as 7, ends load-more, while exactly 10 completes this load
                        // so the next page can be requested.
                        if (requestPage == 1) {
                            adapter.setNewData(result.data);
                        } else {
                            adapter.addData(result.data);
                            if (result.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Both outcomes of setData call this, so neither the loading view nor the refresh spinner
     * stays up after a list reply. swipeRefresh is checked because unbind can clear it first.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }
}
