package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.login.adapter.SelectFieldSecondAdapter;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldTwoBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Lists first-level field categories whose rows open into a wrapped grid of selectable
 * second-level chips. The ids to pre-select come from the caller through setId instead of from the
 * logged-in user. Tapping a row's one_ll area calls setData. setData fetches the row's
 * second-level list, marks chips found in id on first load, flips isExpand and rebinds the row.
 * convert rebuilds the chip grid from the bean and allows at most three chips to be selected
 * across every row.
 */
public class SelectFieldFirstProAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {
    /**
     * Comma-separated second-level ids to show as already selected when a row first loads; null or
     * empty means none are marked.
     */
    public String id;
    public SelectFieldFirstProAdapter() {
        super(R.layout.item_field_first);
    }

    /**
     * Must be set before a row is first opened, because marking happens only while that row's list
     * is still empty; later calls do not affect chips already loaded.
     */
    public void setId(String id){
        this.id = id;

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        ImageView iv = helper.getView(R.id.right_iv);
        helper.setText(R.id.title_tv, item.fcf_name);
        RecyclerView second_rv = helper.getView(R.id.second_rv);
        // A new inner adapter and flexbox manager are made per bind, because the outer holder may
        // now show a different row.
        SelectFieldSecondAdapter selectFieldSecondAdapter = new SelectFieldSecondAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // Chips go left to right and wrap to the next line when space runs out.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置item的摆放方式：从起始端开始排列
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);//设置item的对齐方式(当flexDirection = row 的时候,它的 item 在水平方向上对齐的,相反当flexDirection = column 时,它是内容在竖直方向上对齐)
        second_rv.setLayoutManager(flexboxLayoutManager);
        second_rv.setAdapter(selectFieldSecondAdapter);
        selectFieldSecondAdapter.setNewData(item.second);
        selectFieldSecondAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes item.second, the list the inner adapter displays, so the flag
                // flipped here is the one for the tapped chip. Deselecting is never blocked.
                if (item.second.get(position).isSelect) {
                    item.second.get(position).isSelect = false;
                } else {
                    // Counts selected chips across all first-level rows, so the limit is shared.
                    // For example, one pick under each of three rows gives num = 3, and any
                    // further pick only shows the toast.
                    int num = 0;
                    for (SelectFieldBean.DataBean datum : getData()) {
                        for (SelectFieldBean.DataBean.DataBeanX datum1 : datum.second) {
                            if (datum1.isSelect){
                                num++;
                            }
                        }
                    }
                    if (num >= 3) {
                        ToastUtils.showToast("最多选择三个领域");
                    } else {
                        item.second.get(position).isSelect = true;
                    }
                }
                // Refreshes just the tapped chip, even if the cap left it unchanged.
                adapter.notifyItemChanged(position);
            }
        });
        // Open state comes from the bean, with the arrow at 90 degrees when open and 0 when
        // closed, so recycled holders show the right state.
        if (item.isExpand) {
            second_rv.setVisibility(View.VISIBLE);
            iv.animate().rotation(90);
        } else {
            second_rv.setVisibility(View.GONE);
            iv.animate().rotation(0);
        }
        helper.setOnClickListener(R.id.one_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is looked up on click, so it is current even if rows moved
                // after binding.
                setData(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Each tap requests the second-level list for the row at pos. Chips are added only when the
     * row's list is empty, so later taps just toggle it. On failure nothing changes, since onFail
     * is empty.
     */
    void setData(int pos) {
        APPApi.getHttpService()
                .getSecondFieldList(getItem(pos).fcf_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldTwoBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(SelectFieldTwoBean selectFieldTwoBean) {
                        if (getItem(pos).second.size() <= 0) {
                            // Uses the id string set through setId. For example, "5,9" splits into
                            // ["5","9"], so chips with fcs_id 5 or 9 start selected.
                            if (!TextUtils.isEmpty(SelectFieldFirstProAdapter.this.id)) {
                                List<String> split = Arrays.asList(SelectFieldFirstProAdapter.this.id.split(","));
                                for (SelectFieldBean.DataBean.DataBeanX datum : selectFieldTwoBean.data) {
                                    for (String s : split) {
                                        if (datum.fcs_id.equals(s)) {
                                            datum.isSelect = true;
                                        }
                                    }

                                }
                            }
                            getItem(pos).second.addAll(selectFieldTwoBean.data);
                        }
                        // The toggle happens after any merge, so the row opens with its chips
                        // already in place.
                        if (getItem(pos).isExpand) {
                            getItem(pos).isExpand = false;
                        } else {
                            getItem(pos).isExpand = true;
                        }
                        // Rebinding applies the new chips, visibility and arrow rotation through
                        // convert.
                        notifyItemChanged(pos);
                    }
                });
    }
}
