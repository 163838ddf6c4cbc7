/*
 * Shows a paged, pull-to-refresh list of the current user's bid orders, filtered by the "type" and
 * "status" strings stored in the fragment's arguments. initView attaches the adapter and empty
 * view and loads page 1. addListener hooks load-more to fetch the next page, swipe refresh to
 * restart at page 1, and item taps to open FoundDetailActivity. setData fetches one page of 10 and
 * either replaces or appends the list. The shared page counter is changed by these listeners and
 * by the EventBus handlers registered in initData before each setData call.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.content.Intent;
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
import com.lanvaren.questionandanswer.event.ReOrderBidEvent;
import com.lanvaren.questionandanswer.event.ReOrderPublishEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.adapter.OrderBidAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderBidBean;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderBidOneFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Created with the fragment, so the adapter exists before any view binding or event delivery.
     */
    OrderBidAdapter adapter = new OrderBidAdapter();
    /**
     * 1-based page counter: load-more increments it, while refresh and both reload events reset it
     * to 1.
     */
    int page = 1;
    /**
     * Text view inside the empty view; showDError writes the failure into it.
     */
    TextView noData;


    /**
     * type and status go into the arguments and are read again by setData on every request, for
     * example type "1" with status "-1" for the "all" tab.
     */
    public static OrderBidOneFragment newInstance(String type, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        OrderBidOneFragment fragment = new OrderBidOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading overlay stays visible until the first response; refreshFinish hides it on
        // both success and failure.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated with no parent and handed to the adapter, which shows it whenever the list is
        // empty.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData =  view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        setData();
    }

    @Override
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's demandInfo.ud_id is passed to the detail screen under the
                // "data" extra.
                OrderBidBean.DataBean dataBean = (OrderBidBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(mActivity, FoundDetailActivity.class).putExtra("data", dataBean.demandInfo.ud_id));
            }
        });
    }

    void setData() {
        // Captures the page number at call time, so onNext decides between replacing and appending
        // by the page this request asked for, even if page changes before the response arrives.
        final int requestPage = page;
        // Sends the current user's id and token, the type argument, the page number, a page size
        // of "10" and the status argument.
        APPApi.getHttpService().getMyBidDemandInfoPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, getArguments().getString("type")
                , page, "10", getArguments().getString("status"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OrderBidBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure stops further load-more, and when the page counter is 1 the
                        // list is emptied so the empty view carries the error text.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(OrderBidBean dataBeans) {

                        // Page 1 replaces the list. Later pages append, and load-more ends when
                        // fewer than 10 rows come back: 7 rows on page 3 gives loadMoreEnd, while
                        // exactly 10 gives loadMoreComplete and allows page 4.
                        if (requestPage == 1) {
                            adapter.setNewData(dataBeans.data);
                        } else {
                            adapter.addData(dataBeans.data);
                            if (dataBeans.data.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Load-more is re-enabled after every success, including a refresh of page
                        // 1.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    MyDialog twoDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The isRegistered guard avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * On the main thread, a publish-order change reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(ReOrderPublishEvent event) {
        if (adapter != null) {
            page = 1;
            setData();
        }
    }

    /**
     * A bid-order change reloads from page 1 in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(ReOrderBidEvent event) {
        if (adapter != null) {
            page = 1;
            setData();
        }
    }


    @Override
    protected void onLazyLoad() {

    }

    MyDialog oneDialog;

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        // swipeRefresh is null-checked because the view binding's unbind sets it to null.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
