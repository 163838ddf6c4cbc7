/*
 * An education-level filter page for the "think" and "think_search" screens. It reuses the
 * fragment_sex layout, the CityAdapter chips and the single-selection behaviour. The option list
 * lives in a static eduBean on the screen that MyApplication.type names. initView reuses that
 * list, or builds a five-entry default with nothing selected and stores it back. Clear deselects
 * every entry, and confirm posts ScreeningDialogDismissEvent.
 */
package com.lanvaren.questionandanswer.weight.thinkscreeningdialog;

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
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.ui.main.adapter.CityAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EduFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the education options. Each item's ci_city is the label, and its isSelect is the chip
     * state.
     */
    CityAdapter sexAdapter = new CityAdapter();


    public static EduFragment newInstance() {
        Bundle args = new Bundle();

        EduFragment fragment = new EduFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        // This layout is shared with SexFragment, so the ids bound here (recycler_view, clear_bt,
        // sure_bt) must exist in it.
        return R.layout.fragment_sex;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle view) {

        // A row direction with wrapping lets the chips flow onto new lines as the width runs out.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);

        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sexAdapter);

        CityBean sexBean = null;

        // Only two screen types are handled here. Any other type leaves the bean null, so a
        // default is built on every initView and never stored.
        switch (MyApplication.type) {
            case "think":
                sexBean = ThinkFragment.eduBean;
                break;
            case "think_search":
                sexBean = SearchThinkActivity.eduBean;
                break;
        }
        // No entry gets isSelect set here, so no education level is selected until the user taps a
        // chip.
        if (sexBean == null) {
            sexBean = new CityBean();
            List<CityBean.DataBean> sexList = new ArrayList<>();
            CityBean.DataBean dataBean = new CityBean.DataBean();
            dataBean.ci_city = "不限";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "专科";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "本科";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "研究生";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "博士";
            sexList.add(dataBean);
            sexBean.data = sexList;

            // Storing the bean back lets later openings of the dialog on the same screen reuse
            // this list.
            switch (MyApplication.type) {
                case "think":
                    ThinkFragment.eduBean = sexBean;
                    break;
                case "think_search":
                    SearchThinkActivity.eduBean = sexBean;
                    break;
            }

        }
        sexAdapter.setNewData(sexBean.data);
    }


    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void addListener() {
        sexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected chip does nothing. Tapping another chip clears every flag
                // and then sets the tapped one: tapping position 3 while position 1 is selected
                // leaves only position 3 selected.
                if (!sexAdapter.getItem(position).isSelect) {
                    for (CityBean.DataBean dataBean : sexAdapter.getData()) {
                        dataBean.isSelect = false;
                    }
                    sexAdapter.getItem(position).isSelect = true;
                    sexAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @OnClick({R.id.clear_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_bt:
                // Clearing leaves no entry selected, which matches the initial state of the
                // default list.
                for (CityBean.DataBean dataBean : sexAdapter.getData()) {
                    dataBean.isSelect = false;
                }
                sexAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_bt:
                // Confirm only posts the dismiss event, because the selection already lives on the
                // items of the stored list.
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());
                break;
        }
    }
}
