/*
 * Lets the user pick complaint reasons from a two-level category list and submit them. setData
 * loads the categories into an adapter, which also receives the confirm button; selected
 * second-level entries carry isSelect. A tap on the button runs onViewClicked, which joins the
 * selected ccs_content texts with commas and passes the result to submit. submit sends that text
 * together with the "data" and "type" intent extras. On success it shows the server's message and
 * closes the screen.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.BaseModel;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.adapter.ComplaintsFirstAdapter;
import com.lanvaren.questionandanswer.ui.found.bean.ComplaintsBean;
import com.lanvaren.questionandanswer.weight.RefreshDialog;
import com.lanvaren.questionandanswer.weight.TitleBar;

public class ComplaintsActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sure_bt)
    QMUIAlphaButton sureBt;
    /**
     * Created in initView; onViewClicked reads its data, so it must exist before the button can be
     * tapped.
     */
    ComplaintsFirstAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    protected void initView() {
        adapter = new ComplaintsFirstAdapter(sureBt);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setData();
    }

    void setData() {
        APPApi.getHttpService().getComplaintList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token)
                .compose(XApi.<ComplaintsBean>getApiTransformer())
                .compose(XApi.<ComplaintsBean>getScheduler())
                .subscribe(new ApiSubscriber<ComplaintsBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        // Failures are shown through the base class with no empty-state label.
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(ComplaintsBean bean) {
                        // Replaces the whole list with the server's categories.
                        adapter.setNewData(bean.data);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("投诉");
        return true;
    }

    @OnClick(R.id.sure_bt)
    public void onViewClicked() {
        // Builds a joined string; for example, selecting "A" and then "B" gives "A,B," before
        // trimming and "A,B" after.
        String selectStr = "";
        for (ComplaintsBean.DataBean item : adapter.getData()) {
            for (ComplaintsBean.DataBean.ComplaintCategorySecondBean secondBean : item.complaintCategorySecond) {
                if (secondBean.isSelect) {
                    selectStr += secondBean.ccs_content + ",";
                }
            }
        }
        // The guard avoids substring(0, -1) when nothing was selected. An empty selection is still
        // submitted as "".
        if (selectStr.length() > 0) {
            selectStr = selectStr.substring(0, selectStr.length() - 1);
        }
        // submit receives the joined content texts, not ids, even though its parameter is named
        // selectId.
        submit(selectStr);
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    void submit(String selectId) {
        // The progress dialog opens before the request, and both callbacks close it.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveComplaintInfo(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token, selectId
                , getIntent().getStringExtra("data"), getIntent().getStringExtra("type"))
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        showDError(e, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // On success the server's msg is shown and the screen closes. A failure
                        // keeps the screen open so the selection can be sent again.
                        RefreshDialog.getInstance().cancleShow();
                        new QMUITipDialog.Builder(mContext)
                                .setTipWord(model.msg)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                .create().show();
                        finish();
                    }
                });
    }
}
