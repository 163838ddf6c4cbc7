/*
 * Lets the user tick entries from their collection list and hands the result back to
 * SelectContactActivity. initData reads the caller's AllUserBean from the "data" extra into
 * selectList before setData requests the collection. Its flags are then copied onto the loaded
 * rows by matching uc_collection_id to ui_user_id. Taps toggle a row and mirror the flag into
 * selectList, and the create button returns selectList with RESULT_OK. A CreateGroupEvent closes
 * this screen too.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.CreateGroupEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.adapter.SelectContactCollectionAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.AllUserBean;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectContactCollectionActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    SelectContactCollectionAdapter adapter = new SelectContactCollectionAdapter();
    TextView noData;
    /**
     * This is a copy of the caller's full user list, and only its entries are returned. A tap on a
     * collected user with no matching ui_user_id changes that row alone and is not passed back.
     */
    AllUserBean selectList;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("收藏用户");
        return true;
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows carry the collected user's id in uc_collection_id, which is compared with
                // ui_user_id in selectList.
                AllUserBean.DataBean bean = (AllUserBean.DataBean) adapter.getItem(position);
                bean.isSelect = !bean.isSelect;
                for (AllUserBean.DataBean datum : selectList.data) {
                    if (datum.ui_user_id.equals(bean.uc_collection_id)) {
                        datum.isSelect = bean.isSelect;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void initView() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = view.findViewById(R.id.noDataTv);
        adapter.setEmptyView(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must be read before setData, because onNext iterates selectList.data.
        selectList = (AllUserBean) getIntent().getSerializableExtra("data");
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(CreateGroupEvent event) {
        finish();
    }

    void setData() {
        // On success, each collected row takes the flag of the matching selectList user, so
        // choices made on the previous screen show as ticked; rows with no match keep the flag
        // that came in the response.
        APPApi.getHttpService()
                .getUserCollectionList(MyApplication.CurrentUser.userInfo.ui_user_id,
                        MyApplication.CurrentUser.userInfo.ui_token, 1, "20000")
                .compose(XApi.<AllUserBean>getApiTransformer())
                .compose(XApi.<AllUserBean>getScheduler())
                .subscribe(new ApiSubscriber<AllUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        loadingView.setVisibility(View.GONE);
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(AllUserBean allUserBean) {
                        loadingView.setVisibility(View.GONE);
                        for (AllUserBean.DataBean datum : allUserBean.data) {

                            for (AllUserBean.DataBean datum1 : selectList.data) {
                                if (datum.uc_collection_id.equals(datum1.ui_user_id)) {
                                    datum.isSelect = datum1.isSelect;
                                }
                            }
                        }
                        adapter.setNewData(allUserBean.data);
                    }
                });
    }

    @OnClick(R.id.creat_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.creat_bt:
                // getIntent returns the launching intent, so the result is that intent with "data"
                // replaced by the updated selectList; the caller handles it under request 103.
                setResult(RESULT_OK, getIntent().putExtra("data", selectList));
                finish();
                break;
        }
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact_collection;
    }
}
