/*
 * Shows the current user's feedback history as a paged list of ten items per page. setData
 * requests the page number held in page. Swipe-to-refresh and a FeedbackEvent from EventBus both
 * reset page to 1, and reaching the end of the list increments it. A page-1 response replaces the
 * list; a later page is appended and decides whether more pages remain. refreshFinish hides the
 * loading view and the refresh spinner after each response.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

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
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.FeedbackEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.FeedbackHistoryAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedbackHistoryBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackTwoFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    FeedbackHistoryAdapter adapter = new FeedbackHistoryAdapter();
    /**
     * Next page to request, starting at 1. The refresh, event and load-more handlers change it
     * before they call setData.
     */
    int page = 1;
    /**
     * Text view inside the empty view, passed to showDError so errors appear where the list would
     * be.
     */
    TextView  noData;
    public static FeedbackTwoFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackTwoFragment fragment = new FeedbackTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {

        return R.layout.layout_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // initData from throwing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Delivered on the main thread, so the adapter can be updated directly. Reloads the list from
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  open(FeedbackEvent event){
        page = 1;
        setData();
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; for example, once page 2 has loaded, reaching
                // the end asks for page 3.
                page++;
                setData();
            }
        }, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });
    }
    void setData() {
        // Records which page this request is for, so onNext handles the response by that number
        // even if page changes before it arrives.
        final int requestPage = page;
        APPApi.getHttpService().getUserFeedBackList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<FeedbackHistoryBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Stops further load-more attempts. When page is 1, the list is also
                        // emptied so the empty view appears.
                        adapter.loadMoreEnd();
                        if (page == 1){
                            adapter.setNewData(new ArrayList<FeedbackHistoryBean.DataBean>());
                        }
                        refreshFinish();
                        showDError(error,noData);
                    }

                    @Override
                    public void onNext(FeedbackHistoryBean feedbackHistoryBean) {
                        if (requestPage == 1){
                            adapter.setNewData(feedbackHistoryBean.data);
                        }else{
                            adapter.addData(feedbackHistoryBean.data);
                            // A short page means the server has nothing more. For example, 7 items
                            // on page 3 ends loading, while a full 10 allows a request for page 4.
                            if (feedbackHistoryBean.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Load-more is re-enabled after every success, including a refresh that
                        // follows an earlier loadMoreEnd.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        // Tolerates swipeRefresh being null, and stops the spinner only if it is showing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays visible until the first response reaches refreshFinish.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it whenever its data is empty.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = emptyView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(emptyView);
        setData();
    }
}
