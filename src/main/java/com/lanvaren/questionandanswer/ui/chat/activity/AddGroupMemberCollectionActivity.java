/*
 * Secondary picker that lists the current user's collected users so they can be selected for a
 * group. It receives the caller's selectList and member ids, fetches the collection list and drops
 * existing members. Each row then copies its isSelect from selectList. A tap toggles the flag on
 * both the row and selectList. The confirm button returns selectList as the "data" extra with
 * RESULT_OK.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddGroupMemberCollectionActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    SelectContactCollectionAdapter adapter = new SelectContactCollectionAdapter();
    TextView noData;
    /**
     * Selection bean received from the caller and returned on confirm. Taps write into its
     * entries, so it carries the combined selection back.
     */
    AllUserBean selectList;
    /**
     * Ids of existing group members, from the "member" extra.
     */
    ArrayList<String> memberList = new ArrayList<>();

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
                // Rows here link to users through uc_collection_id, so the match into selectList
                // compares it with ui_user_id.
                AllUserBean.DataBean read = (AllUserBean.DataBean) adapter.getItem(position);
                read.isSelect = !read.isSelect;
                for (AllUserBean.DataBean selectRead : selectList.data) {
                    if (selectRead.ui_user_id.equals(read.uc_collection_id)) {
                        selectRead.isSelect = read.isSelect;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact_collection;
    }

    @Override
    protected void initView() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = v.findViewById(R.id.noDataTv);
        adapter.setEmptyView(v);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both extras are read before setData because onNext uses them.
        selectList = (AllUserBean) getIntent().getSerializableExtra("data");
        memberList = getIntent().getStringArrayListExtra("member");
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void re(CreateGroupEvent event) {
        finish();
    }

    void setData() {
        // Fetches the current user's collection list with page argument 1 and "20000" as the last
        // argument.
        APPApi.getHttpService().getUserCollectionList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, 1, "20000")
                .compose(XApi.<AllUserBean>getApiTransformer())
                .compose(XApi.<AllUserBean>getScheduler())
                .subscribe(new ApiSubscriber<AllUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        loadingView.setVisibility(View.GONE);
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(AllUserBean o) {
                        loadingView.setVisibility(View.GONE);
                        // Works on a copy so rows can be removed while o.data is iterated. Rows
                        // whose ui_user_id is in memberList are dropped.
                        List<AllUserBean.DataBean> data = new ArrayList<>();
                        data.addAll(o.data);
                        for (AllUserBean.DataBean d : o.data) {
                            for (String m : memberList) {
                                if (d.ui_user_id.equals(m)) {
                                    data.remove(d);
                                }
                            }
                        }
                        // Restores selection state: a row whose uc_collection_id equals a
                        // selectList entry's ui_user_id takes that entry's flag. For example,
                        // selected user 7 marks the collection row whose uc_collection_id is 7.
                        for (AllUserBean.DataBean dataBean : data) {
                            for (AllUserBean.DataBean sel : selectList.data) {
                                if (dataBean.uc_collection_id.equals(sel.ui_user_id)) {
                                    dataBean.isSelect = sel.isSelect;
                                }
                            }
                        }
                        adapter.setNewData(data);
                    }
                });
    }

    @OnClick({R.id.creat_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creat_bt:
                // Returns the same Intent that started this screen, with "data" replaced by the
                // edited selectList. The caller handles it as request 103.
                setResult(RESULT_OK, getIntent().putExtra("data", selectList));
                finish();
                break;
        }
    }
}
