/*
 * Shows the current user's coupons of list type "1" in a pull-to-refresh list, without tap
 * handling. initView sets a vertical layout, attaches the adapter with an empty-state view, and
 * starts the first load. A pull reloads through setData. Each response, success or failure, runs
 * refreshFinish to hide the loading view and stop the spinner. The noData label from the empty
 * view receives the failure message through showDError.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;
import com.lanvaren.questionandanswer.ui.think.adapter.VouchersTwoAdapter;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * 优惠券列表
 */

public class VouchersTwoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * One adapter per fragment; each response replaces its data.
     */
    VouchersTwoAdapter adapter = new VouchersTwoAdapter();

    /**
     * Taken from the empty view in initView and used by onFail, so initView must come before any
     * response.
     */
    TextView noData;

    public VouchersTwoFragment() {
    }

    public static VouchersTwoFragment newInstance() {

        Bundle args = new Bundle();
        VouchersTwoFragment fragment = new VouchersTwoFragment();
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
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hidden again by refreshFinish once the first response arrives.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Inflated without a parent; shown by the adapter whenever its list is empty.
        View notDataView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = notDataView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(notDataView);

        // The first load starts here, since onLazyLoad does nothing.
        setData();
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    void setData() {
        // List type "1" is sent with the current user's id and token.
        APPApi.getHttpService().getUserCouponList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CouponBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // Ends the loading state, then puts the error text in noData.
                        refreshFinish();
                        showDError(e, noData);
                    }

                    @Override
                    public void onNext(CouponBean data) {
                        refreshFinish();
                        // setNewData replaces every row with the new list.
                        adapter.setNewData(data.data);
                    }
                });
    }

    /**
     * Resets the spinner only if swipeRefresh exists and is still refreshing.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
