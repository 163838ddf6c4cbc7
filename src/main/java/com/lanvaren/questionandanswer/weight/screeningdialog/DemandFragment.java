/*
 * Two-level filter picker: top-level fields appear as wrapping chips in the first list, and
 * tapping one loads its sub-fields into the second list, where each chip toggles on or off. The
 * top-level list is cached in a static bean on FoundFragment or SearchActivity, chosen by
 * MyApplication.type, so reopening the picker restores earlier selections. Sub-fields are fetched
 * per top-level item and stored on that item. Clear resets sub-field selections, and confirm posts
 * a dismiss event.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.login.adapter.SelectFieldSecondAdapter;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldTwoBean;
import com.lanvaren.questionandanswer.ui.main.adapter.DemandAdapter;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class DemandFragment extends BaseFragment {

    @BindView(R.id.first_rv)
    RecyclerView firstRv;
    @BindView(R.id.second_rv)
    RecyclerView secondRv;

    public static DemandFragment newInstance() {
        Bundle bundle = new Bundle();
        DemandFragment fragment = new DemandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * The first adapter holds the top-level items, and each item's second list feeds the second
     * adapter. Selecting a top-level item clears the flag on all the others.
     */
    DemandAdapter firstAdapter = new DemandAdapter();
    SelectFieldSecondAdapter secondAdapter = new SelectFieldSecondAdapter();

    @Override
    protected void initView(Bundle bundle) {


        // Both lists use row-direction flexbox with wrapping, so chips flow left to right and
        // break onto new lines instead of scrolling sideways.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mActivity);
        manager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        manager.setFlexWrap(FlexWrap.WRAP); //设置是否换行
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.BASELINE);//设置侧轴对齐方式

        firstRv.setLayoutManager(manager);
        firstRv.setAdapter(firstAdapter);

        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(mActivity);
        manager1.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        manager1.setFlexWrap(FlexWrap.WRAP); //设置是否换行
        manager1.setJustifyContent(JustifyContent.FLEX_START);
        manager1.setAlignItems(AlignItems.BASELINE);//设置侧轴对齐方式
        secondRv.setLayoutManager(manager1);
        secondRv.setAdapter(secondAdapter);


        setData();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_demand;
    }

    /**
     * Loads the top-level fields, but shows the cached bean for the current host instead of the
     * fresh response whenever one exists.
     */
    void setData() {
        APPApi.getHttpService()
                .getFirstFieldList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(SelectFieldBean bean) {

                        SelectFieldBean myDataBean = null;
                        // Any type other than found or found_search leaves myDataBean null, so the
                        // fresh response is shown and nothing is cached.
                        switch (MyApplication.type) {
                            case "found":
                                myDataBean = FoundFragment.demandBean;
                                break;
                            case "found_search":
                                myDataBean = SearchActivity.demandBean;
                                break;
                        }

                        if (myDataBean == null) {
                            SelectFieldBean selectFieldBean = new SelectFieldBean();
                            if (bean.data.size() > 0) {
                                // Only the first item's flag is reset. An empty response skips
                                // this step, and the list shows nothing.
                                bean.data.get(0).isSelect = false;
                            }
                            firstAdapter.setNewData(bean.data);

                            // The cache holds the same list reference that was handed to the
                            // adapter.
                            selectFieldBean.data = bean.data;
                            switch (MyApplication.type) {
                                case "found":
                                    FoundFragment.demandBean = selectFieldBean;
                                    break;
                                case "found_search":
                                    SearchActivity.demandBean = selectFieldBean;
                                    break;
                            }

                        } else {
                            firstAdapter.setNewData(myDataBean.data);

                            // Restores the second list from the cached selection. If several items
                            // are flagged, the last one wins; if none is, the second list stays
                            // empty. Example: cached items A, B and C with only B flagged show B's
                            // sub-fields.
                            for (SelectFieldBean.DataBean dataBean : firstAdapter.getData()) {
                                if (dataBean.isSelect) {
                                    secondAdapter.setNewData(dataBean.second);
                                }
                            }
                        }

                        loadingView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Fetches the sub-fields for the tapped top-level item. isSelect is that item's flag at tap
     * time, read before the request runs.
     */
    void setData(int pos, Boolean isSelect) {
        APPApi.getHttpService()
                .getSecondFieldList(firstAdapter.getItem(pos).fcf_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldTwoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(SelectFieldTwoBean bean) {
                        // Sub-fields are appended only while the item's list is empty, so repeat
                        // taps never duplicate entries. For the first item, the second list is
                        // refreshed here even when that item was already selected.
                        if (firstAdapter.getItem(pos).second.size() <= 0) {
                            firstAdapter.getItem(pos).second.addAll(bean.data);
                            if (pos == 0) {
                                secondAdapter.setNewData(firstAdapter.getItem(pos).second);
                            }
                        }

                        // Tapping an unselected item makes it the only selected one and swaps its
                        // sub-fields into the second list; tapping the selected item changes no
                        // selection. Example: with item 1 selected, tapping item 3 clears item 1,
                        // flags item 3 and shows item 3's sub-fields.
                        if (!isSelect) {

                            for (SelectFieldBean.DataBean dataBean : firstAdapter.getData()) {
                                dataBean.isSelect = false;
                            }
                            firstAdapter.getItem(pos).isSelect = true;
                            secondAdapter.setNewData(firstAdapter.getItem(pos).second);


                            firstAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    protected void addListener() {

        firstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setData(position, firstAdapter.getItem(position).isSelect);
            }
        });

        secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Sub-field chips toggle independently, so several can be selected at once, and
                // only the tapped row is redrawn.
                secondAdapter.getItem(position).isSelect = !secondAdapter.getItem(position).isSelect;
                secondAdapter.notifyItemChanged(position);
            }
        });

    }

    @OnClick({R.id.clear_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_bt:
                // Walks the sub-fields of every top-level item, not only the list on screen, so
                // selections under other items are cleared too. The top-level selection is left as
                // it is.
                for (SelectFieldBean.DataBean dataBean : firstAdapter.getData()) {
                    for (SelectFieldBean.DataBean.DataBeanX d : dataBean.second) {
                        d.isSelect = false;
                    }
                }

                secondAdapter.notifyDataSetChanged();

                break;
            case R.id.sure_bt:


                // Confirming sends no data. It only posts a dismiss event for whatever listens on
                // the default bus.
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());

                break;
        }
    }
}
