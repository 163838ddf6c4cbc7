/*
 * Lists the members whose ids come in the "data" extra and lets the user tick several to remove
 * from the group named by the "id" extra. initData sends one detail request per id, and each reply
 * adds one row. Each tap moves an id between the removal list and allList, which keeps whoever is
 * left. The title button sends the removal list to the Hyphenate group manager. On success it
 * returns the remaining ids as "data" with RESULT_OK.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.adapter.DelectGroupMemberAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

/**
 * Lists group members so the user can tick several and remove them from the group in one step
 * with the "完成" button.
 */
public class DeleteGroupMemberActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Rows are only appended, one per member request in its success or failure callback. The list
     * starts empty and fills as the replies arrive.
     */
    DelectGroupMemberAdapter adapter = new DelectGroupMemberAdapter();

    /**
     * Label inside the empty-state layout that initView hands to the adapter.
     */
    TextView noData;

    //所有
    ArrayList<String> allList;
    /**
     * After initData this is the same list object as allList, not a copy. In this class it is read
     * only by the lookup loop in initData.
     */
    ArrayList<String> selectList;
    //删除的
    ArrayList<String> list = new ArrayList<>();

    /**
     * Group id from the "id" extra. It is passed unchanged to the group removal call.
     */
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_group_member;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("删除成员");
        titleBar.setRightText("完成");
        titleBar.getRightText().setBackgroundResource(R.drawable.bg_big_button_13);
        titleBar.getRightText().setTextColor(Color.parseColor("#ffffff"));
        // The click handler reads the removal list at tap time, so it always sends the current
        // selection.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing ticked, no request is made and the user only gets a prompt.
                if (list.size() == 0) {
                    ToastUtils.showToast("请选择成员");
                    return;
                }
                // The removal runs from a new thread, and its callback decides whether the screen
                // closes or stays open.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().asyncRemoveUsersFromGroup(id, list, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // allList now holds only the unticked members, so the caller
                                // receives the remaining ids. The starting intent is reused to
                                // carry the result.
                                setResult(RESULT_OK, getIntent().putExtra("data", allList));
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // The activity stays open with the same selection, so the user can
                                // tap the button again.
                                ToastUtils.showToast("删除失败" + s);
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                }).start();

            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        // Toggles a row and keeps both lists in step. Example: allList [a,b,c], tap b: list [b],
        // allList [a,c], title "完成(1)". Tap b again: list [], allList [a,c,b], because the id is
        // re-added at the end.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatBean.DataBean item = (ChatBean.DataBean) adapter.getItem(position);
                boolean select = !item.isSelect;
                item.isSelect = select;
                if (select) {
                    list.add(item.df.ui_user_id);
                    mTitleBar.setRightText("完成(" + list.size() + ")");
                    allList.remove(item.df.ui_user_id);
                } else {
                    list.remove(item.df.ui_user_id);
                    allList.add(item.df.ui_user_id);
                    mTitleBar.setRightText("完成(" + list.size() + ")");
                }
                // Redraws only the tapped row so its new isSelect state shows.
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
        // Inflated without a parent and given to the adapter, which shows it while there are no
        // rows.
        View nd = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = nd.findViewById(R.id.noDataTv);
        adapter.setEmptyView(nd);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Both fields point at the intent's list, so the click handler's changes to allList also
        // show through selectList.
        allList = getIntent().getStringArrayListExtra("data");
        selectList = allList;
        id = getIntent().getStringExtra("id");

        // Fires one request per id. Each request adds one row on both of its outcomes, so the row
        // count ends up equal to the id count.
        for (String s : selectList) {
            getHead(s);
        }
    }

    void getHead(String id) {
        // Looks up one user id and sends the current user's id and token along with it.
        APPApi.getHttpService().getUserDetailByDoubleIds(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ChatBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A default bean is still added on failure so the failed id keeps a row.
                        ChatBean.DataBean dataBean = new ChatBean.DataBean();
                        adapter.addData(dataBean);
                    }

                    @Override
                    public void onNext(ChatBean model) {
                        adapter.addData(model.data);
                    }
                });
    }
}
