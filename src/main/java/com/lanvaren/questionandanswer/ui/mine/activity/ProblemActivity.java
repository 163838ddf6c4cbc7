/*
 * Shows a vertical list of common questions fetched from the server and opens
 * ProblemDetailActivity with the tapped entry's title, content and picture. initView sets up the
 * list and its empty-state view and then calls setData. setData requests the list for the current
 * user; on success it replaces the adapter's data, and on failure showDError gets the error and
 * the empty view's text view.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.mine.adapter.ProblemAdapter;
import com.lanvaren.questionandanswer.ui.mine.bean.ProblemBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class ProblemActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created with the activity, so it is ready for initView, addListener and setData whichever of
     * them runs first.
     */
    ProblemAdapter problemAdapter = new ProblemAdapter();
    /**
     * Text view inside the empty-state layout, handed to showDError on failure; it stays null
     * until initView inflates that layout.
     */
    TextView noData;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("常见问题");
        return true;
    }

    @Override
    protected void addListener() {
        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The three extras come from the tapped item and may be null;
                // ProblemDetailActivity hides the picture when "pic" is null or empty.
                startActivity(new Intent(mContext, ProblemDetailActivity.class)
                        .putExtra("title", problemAdapter.getItem(position).cp_title)
                        .putExtra("content", problemAdapter.getItem(position).cp_content)
                        .putExtra("pic", problemAdapter.getItem(position).cp_pic)
                );

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(problemAdapter);
        // The adapter shows this layout only while its data list is empty, so it appears before
        // the first response and after an empty one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        problemAdapter.setEmptyView(view);
        setData();
    }

    void setData() {
        // Reads the user id and token from MyApplication.CurrentUser.userInfo, which must be
        // non-null here or the call throws NullPointerException before any request is sent.
        APPApi.getHttpService().getCommonProblemList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, 1, "100")
                .compose(XApi.<ProblemBean>getApiTransformer())
                .compose(XApi.<ProblemBean>getScheduler())
                .subscribe(new ApiSubscriber<ProblemBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(ProblemBean data) {
                        // setNewData replaces the whole list, so calling setData again does not
                        // add duplicate rows.
                        problemAdapter.setNewData(data.data);
                    }
                });
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem;
    }
}
