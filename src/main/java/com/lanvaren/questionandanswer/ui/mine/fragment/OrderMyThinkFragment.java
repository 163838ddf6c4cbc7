/*
 * Shows one paged list of the user's purchase orders for the topic whose ut_id the host
 * OrderMyThinkActivity holds, filtered by the "type" argument. initView sets up the list and loads
 * page 1. Swipe-to-refresh and ReOrderMyThinkEvent reset page to 1, and load-more advances it; all
 * three fetch through setData, which replaces the rows for page 1 and appends them otherwise. A
 * row tap opens the order detail. The row's over_bt button either opens evaluation or confirms and
 * cancels the order; a successful cancel messages the order's user and posts the event that
 * reloads page 1.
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ReOrderMyThinkEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderMyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderMyThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateMyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.adapter.OrderMyThinkAdapter;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkBuyHistoryBean;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.MyDialog;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMyThinkFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One adapter per fragment instance; click positions and cancelTopic's pos index into its
     * current rows.
     */
    OrderMyThinkAdapter adapter=new OrderMyThinkAdapter();

    /**
     * 1-based number of the page to request next, shared by the load-more, refresh and event
     * handlers.
     */
    int page=1;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Text view inside the empty view inflated in initView; setData's failure path hands it to
     * showDError so the error shows where rows would be.
     */
    TextView noData;

    /**
     * setData reads "type" back from the arguments on every request, so instances must be created
     * here or getArguments() has no such key.
     */
    public static OrderMyThinkFragment newInstance(String type){
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        OrderMyThinkFragment orderMyThinkFragment =new OrderMyThinkFragment();
        orderMyThinkFragment.setArguments(bundle);
        return orderMyThinkFragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void addListener() {

        // The page is advanced before fetching, so after page 1 is shown the next scroll to the
        // end requests page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                page+=1;
                setData();
            }
        }, recyclerView);
        // Resetting to 1 makes onNext replace the rows instead of appending.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                setData();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "data" extra carries only the row's status string, not the whole bean.
                ThinkBuyHistoryBean.DataBean dataBean= (ThinkBuyHistoryBean.DataBean) adapter.getItem(position);
                // utId is the topic the host activity lists now, not taken from the item.
                startActivity(new Intent(mActivity,OrderMyThinkDetailActivity.class)
                        .putExtra("data",dataBean.dot_status)
                .putExtra("utId",((OrderMyThinkActivity) mActivity).ut_id).putExtra("dotId",dataBean.dot_id)
                .putExtra("userId",dataBean.dot_user_id));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                ThinkBuyHistoryBean.DataBean dataBean= (ThinkBuyHistoryBean.DataBean) adapter.getItem(position);
                // Only over_bt clicks are handled; other child views of the row do nothing.
                if (view.getId() == R.id.over_bt) {

                    // Any status other than "3", "0" or "1" leaves the button without action.
                    switch (dataBean.dot_status) {
                        case "3":
                            // Unlike a row tap, the topic id here comes from the item's own
                            // topicInfo.
                            startActivity(new Intent(mActivity, ToEvaluateMyThinkActivity.class).putExtra("utId", dataBean.topicInfo.ut_id).putExtra("dotId", dataBean.dot_id));

                            break;
                        case "0":
                        case "1":
                            // The dialog is kept in a field so its own button listener can close
                            // it before cancelling the row at the captured position.
                            oneDialog= DialogBuilder.transparentSelectDialog(mActivity, "确认要取消服务?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    oneDialog.cancel();
                                    cancelTopic(position);
                                }
                            });
                            break;
                    }
                }
            }
        });

    }




    /**
     * Holds the most recently shown confirmation dialog; each button tap replaces it.
     */
    MyDialog oneDialog;

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Requests 10 rows per page. requestPage captures the page at call time, so the response is
     * applied to the page it asked for: if a refresh resets page to 1 while page 2 is loading,
     * that response is still appended.
     */
    void setData(){
        final int requestPage = page;
        APPApi.getHttpService().getMyTopicBuyPageList(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,getArguments().getString("type"),((OrderMyThinkActivity) mActivity).ut_id,page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ThinkBuyHistoryBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Ends load-more and, when the current page is 1, empties the list so the
                        // empty view and its error text show.
                        adapter.loadMoreEnd();
                        if (page == 1) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        refreshFinish();
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(ThinkBuyHistoryBean model) {
                        // Page 1 replaces all rows. A later page is appended, and a short page
                        // (for example 7 rows, under 10) ends load-more, while a full page of 10
                        // keeps it open.
                        if(requestPage==1){
                            adapter.setNewData(model.data);
                        }
                        else{
                            adapter.addData(model.data);
                            if(model.data.size()<10){
                                adapter.loadMoreEnd();
                            }
                            else{
                                adapter.loadMoreComplete();
                            }
                        }
                        // Load-more is enabled again after every successful response, including
                        // page 1.
                        adapter.setEnableLoadMore(true);
                        refreshFinish();
                    }
                });
    }

    /**
     * Shows a progress dialog while the order at pos is cancelled. onNext reads the item at pos
     * again, so the adapter must still hold the same row at that position when the reply arrives.
     */
    void cancelTopic(int pos){
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        APPApi.getHttpService().cancelTopic(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token,((OrderMyThinkActivity) mActivity).ut_id,((ThinkBuyHistoryBean.DataBean)adapter.getItem(pos)).dot_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        // A CMD message "cancelService" is sent first, then a custom message built
                        // from the user's nickname, both to the order's dot_user_id.
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("cancelService");

                        cmdMsg.setTo(((ThinkBuyHistoryBean.DataBean)adapter.getItem(pos)).dot_user_id);
                        cmdMsg.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                        EMMessage emMessage=EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody body=new EMCustomMessageBody(MyApplication.CurrentUser.userInfo.ui_nickName+"取消了服务");
                        emMessage.addBody(body);
                        emMessage.setTo(((ThinkBuyHistoryBean.DataBean)adapter.getItem(pos)).dot_user_id);
                        EMClient.getInstance().chatManager().sendMessage(emMessage);

                        // Every registered subscriber, this fragment included, runs re() and
                        // reloads from page 1, so the cancelled order's new state shows.
                        EventBus.getDefault().post(new ReOrderMyThinkEvent());
                    }
                });
    }

    /**
     * Hides loadingView and stops the refresh spinner after success or failure. The null check
     * matters because unbind sets swipeRefresh to null.
     */
    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard keeps a repeated initData from registering twice, which EventBus refuses with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading view stays visible until the first response reaches refreshFinish.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // The empty view is inflated without a parent, and the adapter attaches it.
        View view= LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data,null);
        noData=view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
        setData();
    }
    /**
     * Delivered on the main thread, so setData and the adapter updates run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(ReOrderMyThinkEvent reOrderMyThinkEvent){
        page=1;
        setData();
    }

}
