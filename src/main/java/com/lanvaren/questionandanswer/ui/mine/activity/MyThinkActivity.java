/*
 * Shows the current user's topics in a vertical RecyclerView through MyThinkAdapter, fetched by
 * setData from getMyTopicPageList with the user id and token on MyApplication.CurrentUser. setData
 * runs from initView, from onResume and from pull-to-refresh. A success replaces the adapter's
 * list, a failure goes to showDError, and both paths end in refreshFinish. The title bar's right
 * image either opens PublishThinkActivity or shows a dialog, depending on ui_type.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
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
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.MyThinkAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishThinkActivity;
import com.lanvaren.questionandanswer.weight.DialogBuilder;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class MyThinkActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    MyThinkAdapter adapter = new MyThinkAdapter();

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("我的话题");
        bar.setRightImageResource(R.drawable.add_pink);
        bar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userInfo is read at tap time, so it must already be set. Only a ui_type of "1"
                // opens the publish screen; any other value shows the dialog.
                if (MyApplication.CurrentUser.userInfo.ui_type.equals("1")){
                    startActivity(new Intent(mContext,PublishThinkActivity.class));
                }else {
                    DialogBuilder.transparentSelectFiveDialog(mContext,"只有能手才能发布话题");
                }

            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
    }

    @Override
    protected void initView() {
        // Shown before the first request; refreshFinish hides it again on success or failure.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        // noData must be assigned before setData runs, since onFail passes it to showDError.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data,null);
        noData = emptyView.findViewById(R.id.noDataTv);
        adapter.setEmptyView(emptyView);
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a topic published from PublishThinkActivity
        // appears when the user comes back.
        setData();
    }

    TextView noData;

    void setData(){
        APPApi.getHttpService().getMyTopicPageList(MyApplication.CurrentUser.userInfo.ui_user_id,MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MyThinkBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e,noData);
                        refreshFinish();
                    }

                    @Override
                    public void onNext(MyThinkBean myOrderPublishBean) {
                        // setNewData replaces the list rather than appending, so repeated loads
                        // from resume and refresh do not stack rows.
                        adapter.setNewData(myOrderPublishBean.data);
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        loadingView.setVisibility(View.GONE);
        // swipeRefreshLayout is null once the binding's unbind has run, and a late response must
        // tolerate that. setRefreshing(false) is only sent while a pull is active.
        if (swipeRefreshLayout != null&&swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_think;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
