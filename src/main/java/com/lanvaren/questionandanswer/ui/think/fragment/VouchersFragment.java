/*
 * Shows the current user's coupons of list type "0" in a pull-to-refresh list. When the host
 * activity's intent has type "select", tapping a coupon returns it to the caller as the activity
 * result. initView sets up the list and its empty view, then starts the first load. addListener
 * makes a pull reload the list and handles taps. Each response, success or failure, goes through
 * refreshFinish, which hides the loading view and stops the spinner. The noData label made in
 * initView is reused by the failure path to show the error text.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;
import com.lanvaren.questionandanswer.ui.think.adapter.VouchersAdapter;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

/**
 * 优惠券列表
 */

public class VouchersFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * The adapter is created with the fragment, so the same instance is attached to the list in
     * initView and read by the click listener.
     */
    VouchersAdapter adapter = new VouchersAdapter();

    /**
     * Set in initView from the inflated empty view; onFail passes it to showDError so the error
     * appears where the empty message would be.
     */
    TextView noData;

    public VouchersFragment() {
    }

    public static VouchersFragment newInstance() {

        Bundle args = new Bundle();
        VouchersFragment fragment = new VouchersFragment();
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
        // Stays visible until refreshFinish runs on the first response.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Inflated without a parent; the adapter shows it in place of rows when the loaded list is
        // empty.
        View notDataView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noData = notDataView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(notDataView);

        // The first load runs here rather than in onLazyLoad, which is empty, so it starts as soon
        // as the view is built.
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

        // Taps act only in select mode; in any other mode the listener returns without doing
        // anything.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean.DataBean dataBean = (CouponBean.DataBean) adapter.getItem(position);
                // Reads the type extra from the host activity's intent and calls equals on it, so
                // that extra has to be present.
                if (mActivity.getIntent().getStringExtra("type").equals("select")) {
                    // With an empty or absent price extra, the minimum-spend check is skipped and
                    // any coupon can be picked.
                    if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra("price"))) {
                        // Compares the order price with the coupon's ci_full threshold: price "50"
                        // and ci_full "100" gives 50 < 100, so a toast is shown and nothing is
                        // returned; price "100" with ci_full "100" passes.
                        if (Double.parseDouble(mActivity.getIntent().getStringExtra("price")) < Double.parseDouble(dataBean.ci_full)) {
                            ToastUtils.showToast("当前优惠券满" + dataBean.ci_full + "元可用");
                            return;
                        }
                    }
                    // Returns the activity's own intent with the tapped position as "data", uc_id
                    // as "id" and uc_price as "price", which replaces the incoming order price
                    // extra.
                    mActivity.setResult(Activity.RESULT_OK, mActivity.getIntent().putExtra("data", position).putExtra("id", dataBean.uc_id).putExtra("price", dataBean.uc_price));
                    mActivity.finish();
                }

            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    void setData() {
        // Requests list type "0" with the current user's id and token; the sibling fragments
        // request "1" and "2".
        APPApi.getHttpService().getUserCouponList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CouponBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, noData);
                        refreshFinish();
                    }

                    @Override
                    public void onNext(CouponBean data) {
                        refreshFinish();
                        // In select mode, a "data" int extra other than -1 holds an earlier picked
                        // position, and that item is flagged isSelect before the rows are shown.
                        // For example, data = 2 marks the third coupon.
                        if (mActivity.getIntent().getStringExtra("type").equals("select") && mActivity.getIntent().getIntExtra("data", -1) != -1) {
                            data.data.get(mActivity.getIntent().getIntExtra("data", 0)).isSelect = true;
                        }
                        adapter.setNewData(data.data);
                    }
                });
    }

    /**
     * Guards against a null swipeRefresh and only stops the spinner if a pull is in progress.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
