/*
 * Shows a paged, swipe-to-refresh list of entries, ten per page, for the user id found in the
 * hosting activity's "data" extra. initView sets up the list and its empty view and starts the
 * first load. addListener wires pull-to-refresh back to page 1, load-more to the next page, and
 * item taps that open a detail screen. setData sends the request, and its callbacks replace or
 * append rows and stop the spinner. refreshCount tags each request so that replies from before a
 * newer refresh are dropped.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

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
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;
import com.lanvaren.questionandanswer.ui.think.adapter.MinePageLeftAdapter;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

public class MinePageLeftFragment extends BaseFragment {

    /**
     * Lives as long as the fragment; page 1 replaces its data and later pages append to it.
     */
    MinePageLeftAdapter adapter = new MinePageLeftAdapter();
    /**
     * Page to request next. The value 1 means the reply replaces the list instead of appending to
     * it.
     */
    int page = 1;
    /**
     * Incremented on every pull-to-refresh. A reply whose captured value differs from the current
     * one belongs to an older round and is ignored.
     */
    int refreshCount = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Text view inside the empty view inflated in initView; failures pass it to showDError.
     */
    TextView noData;

    public static MinePageLeftFragment newInstance() {
        Bundle args = new Bundle();

        MinePageLeftFragment fragment = new MinePageLeftFragment();
        fragment.setArguments(args);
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
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching, because setData reads the field when it
                // sends.
                page++;
                setData();
            }
        }, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting a new round makes onNext discard replies still in flight for earlier
                // pages.
                page = 1;
                refreshCount++;
                setData();

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the OrderPublishBean items that setData puts into the adapter;
                // the detail screen receives demandInfo.ud_id under "data".
                OrderPublishBean.DataBean dataBean = (OrderPublishBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(mActivity, FoundDetailActivity.class)
                        .putExtra("data",dataBean.demandInfo.ud_id));
            }
        });
    }
    void setData(){
        // Page and round are captured at send time because the fields can change before the reply
        // arrives. Example: while page 3 is loading the user pulls to refresh, so refreshCount
        // goes from 0 to 1; the page-3 reply carries requestRefresh 0 and is dropped.
        final int requestPage = page;
        final int requestRefresh = refreshCount;
        // Asks for ten items of the current page; the last argument is the user id the hosting
        // activity received under "data".
        APPApi.getHttpService().getUserDetailDemandAndTopic(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,page,"10","0",mActivity.getIntent().getStringExtra("data"))
                .compose(XApi.<OrderPublishBean>getApiTransformer())
                .compose(XApi.<OrderPublishBean>getScheduler())
                .subscribe(new ApiSubscriber<OrderPublishBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure ends load-more so the adapter stops asking for pages. The
                        // check reads the live page field, not the captured one, so the list is
                        // cleared to the empty view only when page is 1 at failure time.
                        adapter.loadMoreEnd();
                        if (page==1){
                            adapter.setNewData(new ArrayList<>());
                        }
                       refreshFinish();
                        showDError(error,noData);

                    }

                    @Override
                    public void onNext(OrderPublishBean data) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        // Page 1 replaces the rows. Later pages append, and a page shorter than
                        // ten marks the end. Example: 7 rows on page 2 call loadMoreEnd, while 10
                        // rows call loadMoreComplete so the next scroll asks for page 3.
                        if (requestPage==1){
                            adapter.setNewData(data.data);

                        }else{
                            adapter.addData(data.data);
                            if (data.data.size()<10){
                                adapter.loadMoreEnd();
                            }else{
                                adapter.loadMoreComplete();
                            }
                        }
                        // Runs after every reply that is kept, page 1 included, so the first
                        // scroll to the bottom can request page 2.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Hides the loading view and stops the spinner; the null check covers calls that arrive after
     * the views are unbound.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stays visible until the first reply or failure calls refreshFinish.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it while it holds no data.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        setData();
    }

    @Override
    protected void onLazyLoad() {

    }

}
