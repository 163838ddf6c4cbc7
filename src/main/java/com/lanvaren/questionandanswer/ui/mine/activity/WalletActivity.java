/*
 * Shows the user's wallet balance and a paged list of wallet history records, and links to the
 * top-up, withdrawal and payment-settings screens. initView sets up the list and requests the
 * first page, and onResume requests the balance each time the screen comes back to the foreground.
 * The shared page field drives paging: pull-to-refresh resets it to 1 and reloads both the list
 * and the balance, load-more moves it forward by one, and a failed later page moves it back. The
 * history list stays hidden until the user taps the expand row, which swaps its visibility with
 * three other views.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.WalletHistoryAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletHistoryBean;
import com.lanvaren.questionandanswer.ui.publish.bean.BalanceBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.goon_view)
    View goonView;
    @BindView(R.id.goon_two_view)
    View goonTwoView;
    @BindView(R.id.look_tv)
    TextView lookTv;
    @BindView(R.id.look_iv)
    ImageView lookIv;
    @BindView(R.id.goon_three_view)
    View goonThreeView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created when the field is initialised, so it already exists when initView attaches it and
     * addListener registers the load-more listener on it.
     */
    WalletHistoryAdapter adapter = new WalletHistoryAdapter();
    /**
     * One-based number of the history page last requested; setData sends it, and onFail rolls it
     * back on a failed later page.
     */
    int page = 1;
    /**
     * The text view inside the empty view, passed to showDError so a load error can be shown where
     * the empty list would be.
     */
    TextView noData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("钱包");
        titleBar.setRightText("支付设置");
        // The right-hand title text opens the payment settings screen.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WalletSetting.class));
            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before setData so the response counts as page 1 and replaces the list
                // instead of appending to it.
                page = 1;
                setData();
                getBalance();
            }
        });
        // page is advanced before the request; if that page fails, onFail steps it back, so the
        // next load-more asks for the same page again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                setData();
            }
        });
    }
    @OnClick({R.id.top_up_bt, R.id.withdrawal_bt, R.id.look_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_up_bt:
                startActivity(new Intent(mContext,WalletTopUpActivity.class));
                break;
            case R.id.withdrawal_bt:
                startActivity(new Intent(mContext,WalletWithdrawalStandbyActivity.class));
                break;
            case R.id.look_ll:
                // The label text itself holds the expanded or collapsed state, so it must match
                // the string set in the else branch exactly, or every tap will take the same
                // branch.
                if(lookTv.getText().toString().equals("查看收支明细")){
                    lookTv.setText("收起");
                    goonView.setVisibility(View.GONE);
                    goonTwoView.setVisibility(View.GONE);
                    goonThreeView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // rotation() animates to an absolute angle, so repeated taps switch between 90
                    // and 0 degrees instead of adding up.
                    lookIv.animate().rotation(90);  //旋转动画
                }else {
                    lookTv.setText("查看收支明细");
                    goonView.setVisibility(View.VISIBLE);
                    goonTwoView.setVisibility(View.VISIBLE);
                    goonThreeView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    lookIv.animate().rotation(0);  //旋转动画
                }
                break;
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Inflated with no parent because the adapter places it as its empty view, which is shown
        // while the list has no items.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data,null);
        noData = v.findViewById(R.id.noDataTv);
        adapter.setEmptyView(v);
        // Only the list is loaded here; the balance comes from onResume, which also runs after the
        // screen is first created.
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance is fresh after the user comes back
        // from top-up or withdrawal.
        getBalance();
    }

    //查询余额
    void getBalance(){
        // Both outcomes stop the pull-to-refresh spinner, since a refresh starts this request and
        // setData together and either one may finish first. uw_count is shown as the server sends
        // it.
        APPApi.getHttpService().getUserWallet(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<BalanceBean>getApiTransformer())
                .compose(XApi.<BalanceBean>getScheduler())
                .subscribe(new ApiSubscriber<BalanceBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                    }
                    @Override
                    public void onNext(BalanceBean balanceBean) {
                        refreshFinish();
                        balanceTv.setText(balanceBean.data.uw_count);
                    }
                });
    }

    //查询钱包流水明细
    void setData(){
        // page can change before the response arrives (another load-more or a refresh), so the
        // page this request asked for is captured and onNext uses it to choose between replacing
        // and appending.
        final int requestPage = page;
        APPApi.getHttpService().getUserFinancialPageList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,page,"10")
                .compose(XApi.<WalletHistoryBean>getApiTransformer())
                .compose(XApi.<WalletHistoryBean>getScheduler())
                .subscribe(new ApiSubscriber<WalletHistoryBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // When page is 1, the list is cleared and load-more is ended, so the empty
                        // view shows the error. On a later page, page is stepped back and
                        // load-more is marked failed, so the adapter can retry it.
                        if(page==1){
                            adapter.loadMoreEnd();
                            adapter.setNewData(new ArrayList<>());
                        }else {
                            page -= 1;
                            adapter.loadMoreFail();
                        }
                        refreshFinish();
                        showDError(error,noData);
                    }

                    @Override
                    public void onNext(WalletHistoryBean walletHistoryBean) {
                        // A first page replaces all items; short-page detection is applied only to
                        // appended pages.
                        if(requestPage==1){
                            adapter.setNewData(walletHistoryBean.data);
                        }else {
                            adapter.addData(walletHistoryBean.data);
                            // The request asks for "10" items per page, so a shorter page means
                            // there are none left. For example, 7 items ends load-more, while
                            // exactly 10 completes it and the next scroll requests page + 1.
                            if(walletHistoryBean.data.size()<10){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Turned back on after every success, including a refresh that replaced
                        // the data.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish(){
        // The view fields become null once the bindings are cleared, so a response arriving after
        // that must not touch the layout. The spinner is stopped only if it is actually showing.
        if(swipeRefreshLayout!=null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);//刷新结束，隐藏刷新进度条
            }
        }
    }
}
