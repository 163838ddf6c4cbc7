/*
 * A filter page that lets the user pick one of three gender options, shown as wrapping chips. The
 * option list lives in a static sexBean on one of four screens, chosen by MyApplication.type.
 * initView reuses that screen's list, or builds a default with the third entry selected and stores
 * it back. Item clicks keep exactly one entry selected, the clear button deselects all of them,
 * and the confirm button posts ScreeningDialogDismissEvent.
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
import com.lanvaren.questionandanswer.base.BaseFragment;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.event.ScreeningDialogDismissEvent;
import com.lanvaren.questionandanswer.ui.found.activity.SearchActivity;
import com.lanvaren.questionandanswer.ui.main.adapter.CityAdapter;
import com.lanvaren.questionandanswer.ui.main.bean.CityBean;
import com.lanvaren.questionandanswer.ui.main.fragment.FoundFragment;
import com.lanvaren.questionandanswer.ui.main.fragment.ThinkFragment;
import com.lanvaren.questionandanswer.ui.think.activity.SearchThinkActivity;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SexFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Each DataBean's ci_city holds an option label, and its isSelect holds the chip's selected
     * state.
     */
    CityAdapter sexAdapter = new CityAdapter();


    public static SexFragment newInstance() {
        Bundle args = new Bundle();

        SexFragment fragment = new SexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_sex;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle view) {

        // A row direction with wrapping lets the chips flow left to right and onto new lines as
        // the width runs out.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sexAdapter);

        CityBean sexBean = null;

        // MyApplication.type picks which screen's static holder this page reads and writes. For
        // any other value sexBean stays null, so a fresh default is built on every initView and is
        // never stored.
        switch (MyApplication.type) {
            case "think":
                sexBean = ThinkFragment.sexBean;
                break;
            case "found":
                sexBean = FoundFragment.sexBean;
                break;
            case "found_search":
                sexBean = SearchActivity.sexBean;
                break;
            case "think_search":
                sexBean = SearchThinkActivity.sexBean;
                break;
        }
        // The list is built only when the chosen screen has none yet. Only the third entry starts
        // selected, so exactly one option is selected at first.
        if (sexBean == null) {
            sexBean = new CityBean();
            List<CityBean.DataBean> sexList = new ArrayList<>();
            CityBean.DataBean dataBean = new CityBean.DataBean();
            dataBean.ci_city = "男";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "女";
            sexList.add(dataBean);
            dataBean = new CityBean.DataBean();
            dataBean.ci_city = "不限";
            dataBean.isSelect = true;
            sexList.add(dataBean);
            sexBean.data = sexList;

            // Writing the new bean back lets later openings of the dialog on the same screen find
            // this list again.
            switch (MyApplication.type) {
                case "think":
                    ThinkFragment.sexBean = sexBean;
                    break;
                case "found":
                    FoundFragment.sexBean = sexBean;
                    break;
                case "found_search":
                    SearchActivity.sexBean = sexBean;
                    break;
                case "think_search":
                    SearchThinkActivity.sexBean = sexBean;
                    break;
            }

        }
        // Shows the resolved list. The click handlers below change the isSelect flags on its
        // items.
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
                // Tapping a chip that is already selected does nothing. Tapping another chip
                // clears every flag and then sets the tapped one: tapping position 0 while
                // position 2 is selected leaves only position 0 selected.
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
            // Unlike an item click, clearing leaves no option selected at all.
            case R.id.clear_bt:
                for (CityBean.DataBean dataBean : sexAdapter.getData()) {
                    dataBean.isSelect = false;
                }
                sexAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_bt:
                // Confirm only posts the dismiss event and does not copy the selection anywhere.
                EventBus.getDefault().post(new ScreeningDialogDismissEvent());
                break;
        }
    }
}
