/*
 * Shows a group's members in a five-column grid, loaded from the server by group id. The owner can
 * open DeleteGroupMemberActivity with the member id list. initData reads the id list, the group id
 * and the isOwner flag from the intent. getHead reloads the grid after the first load, after a
 * row's hosting_tv request succeeds, and when the delete screen returns RESULT_OK with the
 * remaining ids.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.chat.adapter.GroupMemberAdapter;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatGroupBean;
import com.lanvaren.questionandanswer.utils.GridSpacingItemDecoration;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built in initView from the isOwner extra, so the adapter knows whether the viewer owns the
     * group.
     */
    GroupMemberAdapter adapter;

    /**
     * Member ids sent to the delete screen. They are replaced by the remaining ids that screen
     * returns.
     */
    ArrayList<String> member = new ArrayList<>();

    /**
     * Group id from the "id" extra. The detail load, saveUserQx and the delete screen all use it.
     */
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("群组成员");
        titleBar.setRightText("删除成员");
        // The click handler is always set here. initData then blanks the button text for
        // non-owners.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the one onActivityResult matches to pick up the remaining
                // ids.
                startActivityForResult(new Intent(mContext, DeleteGroupMemberActivity.class).putExtra("data", member).putExtra("id", id), 101);
            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on hosting_tv inside a row are handled, and other child views are
                // ignored.
                switch (view.getId()) {
                    case R.id.hosting_tv:
                        saveUserQx(position);
                        break;
                }
            }
        });
    }

    /**
     * Sends the group id and the tapped member's ui_user_id under a progress dialog. On success it
     * shows the server message and reloads the grid.
     */
    void saveUserQx(int position) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserQx(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,
                id, ((ChatGroupBean.DataBean) adapter.getItem(position)).ui_user_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is dismissed on both the failure and the success path.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(model.msg);
                        getHead();
                    }
                });
    }

    @Override
    protected void initView() {
        // The decoration repeats the column count of 5 so its spacing matches the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 20, false));
        adapter = new GroupMemberAdapter(getIntent().getBooleanExtra("isOwner", false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle bundle) {
        member = getIntent().getStringArrayListExtra("data");
        id = getIntent().getStringExtra("id");
        // Non-owners get an empty right-hand text.
        if (getIntent().getBooleanExtra("isOwner", false)) {
            mTitleBar.setRightText("删除成员");
        } else {
            mTitleBar.setRightText("");
        }
        getHead();
    }

    /**
     * Fetches the group detail with the current user's id and token. setNewData replaces all rows
     * at once.
     */
    void getHead() {
        APPApi.getHttpService().getTeamDetailById(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ChatGroupBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ChatGroupBean model) {
                        adapter.setNewData(model.data);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the delete screen was cancelled or failed, the member list and grid stay as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                // Keeps the remaining ids, so a later visit to the delete screen starts from them,
                // then reloads the grid from the server.
                member = data.getStringArrayListExtra("data");
                getHead();
                break;
        }
    }
}
