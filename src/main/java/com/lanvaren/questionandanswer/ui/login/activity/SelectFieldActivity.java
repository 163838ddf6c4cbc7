/*
 * A field-selection screen with two lists: one for interests and one for areas the user is good
 * at, each showing groups of items. Both lists are filled by separate getFirstFieldList requests.
 * The next button counts the selected items in each list, requires at least one in each, joins
 * their fcs_id values into comma-separated strings and opens PerfectDataActivity with them and the
 * forwarded "data" extra. The screen registers with EventBus and closes itself when a
 * LoginFinishEvent arrives.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.event.LoginFinishEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.adapter.SelectFieldFirstAdapter;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFieldActivity extends BaseActivity {


    @BindView(R.id.first_rv)
    RecyclerView firstRv;

    @BindView(R.id.second_rv)
    RecyclerView secondRv;


    /**
     * firstAdapter holds the interest choices and secondAdapter the good-at choices. onViewClicked
     * reads the isSelect flags of their items.
     */
    SelectFieldFirstAdapter firstAdapter = new SelectFieldFirstAdapter();
    SelectFieldFirstAdapter secondAdapter = new SelectFieldFirstAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_field;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("请选择领域");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // The loading view is shown before both requests. Whichever response succeeds first hides
        // it, and neither onFail hides it.
        loadingView.setVisibility(View.VISIBLE);

        firstRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        firstRv.setAdapter(firstAdapter);
        secondRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        secondRv.setAdapter(secondAdapter);
        // The two requests run independently, and either may finish first.
        setData();
        setData1();


    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {
        // The registration check avoids registering twice if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * An overload of finish that EventBus calls on the main thread. It closes this screen whenever
     * a LoginFinishEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LoginFinishEvent event) {
        finish();
    }

    void setData() {

        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean baseBean) {
                        // Replaces the interest list with the groups from the response.
                        firstAdapter.setNewData(baseBean.data);
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                });
    }

    void setData1() {

        APPApi.getHttpService().getFirstFieldList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean baseBean) {
                        // Fills the good-at list from the same kind of response as the interest
                        // list.
                        secondAdapter.setNewData(baseBean.data);
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                });
    }


    @OnClick(R.id.next_bt)
    public void onViewClicked() {
        // Counts selected items across every group. The interest check runs first, so its message
        // wins when both lists are empty.
        int size = 0;
        for (SelectFieldBean.DataBean data : firstAdapter.getData()) {
            for (SelectFieldBean.DataBean.DataBeanX dataBeanX : data.second) {
                if (dataBeanX.isSelect) {
                    size += 1;
                }
            }
        }
        if (size <= 0) {
            ToastUtils.showToast("至少选择一个感兴趣领域");
            return;
        }
        int size2 = 0;
        for (SelectFieldBean.DataBean data : secondAdapter.getData()) {
            for (SelectFieldBean.DataBean.DataBeanX dataBeanX : data.second) {
                if (dataBeanX.isSelect) {
                    size2 += 1;
                }
            }
        }
        if (size2 <= 0) {
            ToastUtils.showToast("至少选择一个擅长领域");
            return;
        }


        // Builds the interest string from selected ids in list order. For example, ids 3 and 7
        // give "3,7,", and the trim below turns that into "3,7".
        String interest = "";
        for (SelectFieldBean.DataBean data : firstAdapter.getData()) {
            for (SelectFieldBean.DataBean.DataBeanX dataBeanX : data.second) {
                if (dataBeanX.isSelect) {
                    interest +=  dataBeanX.fcs_id+ ",";
                }
            }
        }
        if (interest.length() > 0) {
            // 去除末尾逗号
            interest = interest.substring(0, interest.length() - 1);
        }

        // Builds the good-at string the same way, from secondAdapter.
        String goodat = "";
        for (SelectFieldBean.DataBean data : secondAdapter.getData()) {
            for (SelectFieldBean.DataBean.DataBeanX dataBeanX : data.second) {
                if (dataBeanX.isSelect) {
                    goodat += dataBeanX.fcs_id+ ",";
                }
            }
        }
        if (goodat.length() > 0) {
            // 去除末尾逗号
            goodat = goodat.substring(0, goodat.length() - 1);
        }

        // Passes the user id received from RegisterActivity on as "data". This screen stays open
        // and waits for LoginFinishEvent to close it.
        startActivity(new Intent(mContext, PerfectDataActivity.class).putExtra("interest", interest).putExtra("goodat", goodat).putExtra("data", getIntent().getStringExtra("data")));


    }
}
