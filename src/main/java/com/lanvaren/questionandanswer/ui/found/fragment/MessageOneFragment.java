/*
 * Shows a paged, pull-to-refresh list fetched for the current user and the "type" string given to
 * newInstance. initView shows the loading view and requests page 1. Scrolling to the end
 * increments page and requests the next page, while pull-to-refresh and a posted ReMessageEvent
 * reset page to 1. setData builds each request from the shared page field. onNext replaces the
 * list for page 1 and otherwise appends, ending load-more when an appended page has fewer than 10
 * items. refreshFinish hides the loading and refresh indicators after every response.
 */
package com.lanvaren.questionandanswer.ui.found.fragment;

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
import com.lanvaren.questionandanswer.event.ReMessageEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.MessageOneAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.MessageBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageOneFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Created with the fragment, so it already exists when initView attaches it to the
     * RecyclerView.
     */
    MessageOneAdapter adapter = new MessageOneAdapter();
    /**
     * Assigned in initView from the inflated empty view and later handed to showDError on failure.
     */
    TextView noData;
    /**
     * A 1-based page number shared by every request path; each setData call copies it once into
     * requestPage.
     */
    int page = 1;

    /**
     * The type goes into the arguments so it survives fragment recreation; setData reads it
     * through getArguments(), which would return null for an instance not made by this factory.
     */
    public static MessageOneFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MessageOneFragment fragment = new MessageOneFragment();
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
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so this check lets initData run
        // again without an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; each ReMessageEvent reloads the list
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResuem(ReMessageEvent bean) {
        if (adapter != null) {
            page = 1;
            setData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stays visible until the first response; refreshFinish hides it on success and on
        // failure.
        loadingView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent, so layout params on the XML root are dropped; the adapter
        // shows this view while its data list is empty.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        setData();
    }

    @Override
    protected void addListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before setData reads it, so after page 1 has loaded the next request
                // asks for page 2.
                page++;
                setData();
            }
        }, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onNext replace the list instead of appending to it.
                page = 1;
                setData();
            }
        });
    }

    void setData() {
        // Captures the page this request asks for, so onNext chooses replace or append by that
        // value even if page changes before the reply arrives, for example when a refresh resets
        // it to 1 while page 3 is in flight.
        final int requestPage = page;
        // The page size is fixed at "10", which matches the size check in onNext; the user id and
        // token come from MyApplication.CurrentUser, which must already be set.
        APPApi.getHttpService().getUserNoticePageList(MyApplication.CurrentUser.userInfo.ui_user_id,
                MyApplication.CurrentUser.userInfo.ui_token, page, "10", getArguments().getString("type"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    public void onNext(MessageBean bean) {
                        if (requestPage == 1) {
                            // Replaces all items; if the page is empty, the adapter shows the
                            // empty view.
                            adapter.setNewData(bean.data);
                        } else {
                            adapter.addData(bean.data);
                            // A short page, such as 7 items out of 10, means no more data, so
                            // load-more stops; a full page keeps it going, so when the total is an
                            // exact multiple of 10 it only ends on the following empty page.
                            if(bean.data.size()<10){
                                adapter.loadMoreEnd();
                            }else{
                                adapter.loadMoreComplete();
                            }

                        }
                        // Re-enabled after every success, page 1 included, so a refresh brings
                        // load-more back after it was ended.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }

                    @Override
                    protected void onFail(NetError errorInfo) {
                        adapter.loadMoreEnd();
                        // Reads the live page field, not requestPage, so the list is cleared
                        // whenever page is 1 at the moment of failure.
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<MessageBean.DataBean>());
                        }
                        refreshFinish();
                        showDError(errorInfo,noData);
                    }
                });
    }

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        // The binding sets swipeRefresh to null on unbind, so a response arriving afterwards skips
        // the indicator.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onLazyLoad() {

    }
}
