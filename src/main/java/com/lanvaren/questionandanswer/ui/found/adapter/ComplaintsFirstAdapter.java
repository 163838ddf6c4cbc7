/*
 * Shows each first-level complaint category with its text and a nested, wrapping grid of
 * second-level choices, and turns taps on those choices into one multi-select shared by every
 * category. Selection state lives only in each second-level bean's isSelect flag, so every tap
 * recounts across all categories in getData(). After every tap the confirm button passed to the
 * constructor is restyled and made clickable or not, so it shows whether anything is selected.
 */
package com.lanvaren.questionandanswer.ui.found.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.found.bean.ComplaintsBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;

public class ComplaintsFirstAdapter extends BaseQuickAdapter<ComplaintsBean.DataBean, BaseViewHolder> {
    /**
     * The caller owns this button; the adapter only changes its text colour, background and
     * clickability.
     */
    private Button sureBt;

    public ComplaintsFirstAdapter(Button button) {
        super(R.layout.item_complaints_first);
        this.sureBt = button;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintsBean.DataBean item) {
        helper.setText(R.id.content_tv, item.ccf_content);
        // A new inner adapter and flexbox manager are set on every bind, so a recycled row never
        // keeps the previous category's chips; FlexWrap.WRAP lets chips flow onto further lines.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        ComplaintsSecondAdapter complaintsSecondAdapter = new ComplaintsSecondAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(complaintsSecondAdapter);
        complaintsSecondAdapter.setNewData(item.complaintCategorySecond);
        complaintsSecondAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselecting is always allowed; a new selection is first checked against the
                // total across all categories.
                if (item.complaintCategorySecond.get(position).isSelect) {
                    item.complaintCategorySecond.get(position).isSelect = false;
                } else {
                    int selectNum = 0;
                    for (ComplaintsBean.DataBean dataBean : getData()) {
                        for (ComplaintsBean.DataBean.ComplaintCategorySecondBean bean : dataBean.complaintCategorySecond) {
                            if (bean.isSelect) {
                                selectNum++;
                            }
                        }
                    }
                    // Caps the selection at ten: with ten already chosen, another tap shows a
                    // toast and leaves the flag false.
                    if (selectNum >= 10) {
                        ToastUtils.showToast("最多选择十个类型");
                    } else {
                        item.complaintCategorySecond.get(position).isSelect = true;
                    }
                }
                // Recounted after the toggle so the button matches the new state, e.g. clearing
                // the only selected chip gives 0 and disables the button, while going from 9 to 10
                // keeps it enabled.
                int selectNum = 0;
                for (ComplaintsBean.DataBean dataBean : getData()) {
                    for (ComplaintsBean.DataBean.ComplaintCategorySecondBean bean : dataBean.complaintCategorySecond) {
                        if (bean.isSelect) {
                            selectNum++;
                        }
                    }
                }
                if (selectNum == 0) {
                    sureBt.setTextColor(Color.parseColor("#666666"));
                    sureBt.setBackgroundResource(R.drawable.bg_button_uncheck);
                    sureBt.setClickable(false);
                } else {
                    sureBt.setTextColor(Color.parseColor("#FFFFFF"));
                    sureBt.setBackgroundResource(R.drawable.bg_button_check);
                    sureBt.setClickable(true);
                }
                // Refreshes only the tapped chip in the inner list, which reruns
                // ComplaintsSecondAdapter.convert to redraw its selected or unselected look.
                adapter.notifyItemChanged(position);
            }
        });

    }
}
