package com.lanvaren.questionandanswer.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.login.adapter.SelectFieldSecondAdapter;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.publish.bean.ClassFieldBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;

import java.util.List;

/**
 * Binds one row per first-level group, with the group's second-level fields shown as a wrapping
 * flex grid of chips.
 */
public class ThinkRightAdapter extends BaseQuickAdapter<ClassFieldBean.DataBean, BaseViewHolder> {

    public ThinkRightAdapter() {
        super(R.layout.item_main_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassFieldBean.DataBean item) {
        helper.setText(R.id.one_name_tv, item.fcf_name);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        final SelectFieldSecondAdapter adapter = new SelectFieldSecondAdapter();
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        // Chips flow left to right, wrap onto new lines and start at the left edge.
        manager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.secondList);

        // Selection is stored on the field beans themselves, which is what the limit count below
        // reads back from every group.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Deselecting is always allowed and skips the limit check.
                if (item.secondList.get(i).isSelect) {
                    item.secondList.get(i).isSelect = false;
                } else {
                    // at most ten fields may be selected across all groups
                    int count = 0;
                    // Counts over all groups held by the outer adapter, not only this row, so the
                    // cap of ten is global.
                    List<ClassFieldBean.DataBean> list = getData();
                    for (ClassFieldBean.DataBean group : list) {
                        for (SelectFieldBean.DataBean.DataBeanX field : group.secondList) {
                            if (field.isSelect) {
                                count++;
                            }
                        }
                    }
                    if (count >= 10) {
                        ToastUtils.showToast("最多选择十个领域");
                    } else {
                        item.secondList.get(i).isSelect = true;
                    }
                }
                // Refreshes only the tapped chip in this group's inner list.
                baseQuickAdapter.notifyItemChanged(i);
            }
        });
    }

}
