/*
 * Shows first-level fields as expandable rows, each holding a wrapping grid of second-level chips
 * the user can toggle. A new chip can be selected only while fewer than three are selected across
 * all rows. Tapping a row calls setData, which fetches that row's second-level list, fills the
 * row's bean once, flips its isExpand flag and rebinds the row. convert then reads isExpand to
 * show or hide the chip grid and turn the arrow. Selection and expansion state are kept in the
 * SelectFieldBean.DataBean objects, so each rebind rebuilds the views from them.
 */
package com.lanvaren.questionandanswer.ui.login.adapter;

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
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldBean;
import com.lanvaren.questionandanswer.ui.login.bean.SelectFieldTwoBean;
import com.lanvaren.questionandanswer.utils.ToastUtils;

public class SelectFieldFirstAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {
    public SelectFieldFirstAdapter() {
        super(R.layout.item_field_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        ImageView imgTag = helper.getView(R.id.right_iv);
        helper.setText(R.id.title_tv, item.fcf_name);
        RecyclerView recyclerView = helper.getView(R.id.second_rv);
        // A new child adapter and layout manager are built on each bind over item.second, so chip
        // state survives view recycling because it is stored in the beans.
        SelectFieldSecondAdapter secondAdapter = new SelectFieldSecondAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        //设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置当项目不能填满一整行的时候, 该如何排列. 类似于 justify-content
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //设置Item如何对齐, 以行的纬度为基准线
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(secondAdapter);
        secondAdapter.setNewData(item.second);
        secondAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselecting needs no check; only a new selection is limited.
                if (item.second.get(position).isSelect) {
                    item.second.get(position).isSelect = false;
                } else {
                    // Counts selected chips in every first-level row from getData(), not just this
                    // one, so the limit applies to all rows together. Example: two chips chosen in
                    // one row and one in another give count 3, so a fourth tap shows the toast and
                    // leaves that chip unselected.
                    int count = 0;
                    for (SelectFieldBean.DataBean fdb : getData()
                    ) {
                        for (SelectFieldBean.DataBean.DataBeanX db : fdb.second
                        ) {
                            if (db.isSelect) {
                                count++;
                            }
                        }
                    }
                    if (count >= 3) {
                        ToastUtils.showToast("最多选择三个领域");
                    } else {
                        item.second.get(position).isSelect = true;
                    }
                }
                // adapter here is the child adapter, so only the tapped chip rebinds and picks up
                // its new style.
                adapter.notifyItemChanged(position);
            }
        });
        // The arrow animates to an absolute angle, 90 when open and 0 when closed, so repeated
        // binds end at the same angle.
        if (item.isExpand) {
            recyclerView.setVisibility(View.VISIBLE);
            imgTag.animate().rotation(90.0F);
        } else {
            recyclerView.setVisibility(View.GONE);
            imgTag.animate().rotation(0.0F);
        }
        helper.setOnClickListener(R.id.root_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the row's current index in
                // the adapter.
                setData(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Fetches the second-level list for the row at pos and toggles its expansion, on every tap
     * whether opening or closing. On failure a toast is shown and isExpand stays unchanged, so the
     * row does not open.
     */
    void setData(int pos) {
        APPApi.getHttpService().getSecondFieldList(getItem(pos).fcf_id)
                .compose(XApi.<SelectFieldTwoBean>getApiTransformer())
                .compose(XApi.<SelectFieldTwoBean>getScheduler())
                .subscribe(new ApiSubscriber<SelectFieldTwoBean>() {
                    @Override
                    public void onNext(SelectFieldTwoBean fieldTwoBean) {
                        // The response is appended only while the list is empty, so later taps add
                        // no duplicate chips and keep existing selections.
                        if (getItem(pos).second.size() <= 0) {
                            getItem(pos).second.addAll(fieldTwoBean.data);
                        }
                        if (getItem(pos).isExpand) {
                            getItem(pos).isExpand = false;
                        } else {
                            getItem(pos).isExpand = true;
                        }
                        notifyItemChanged(pos);
                    }

                    @Override
                    protected void onFail(final NetError error) {
                        ToastUtils.showToast("加载失败，请稍后重试");
                    }
                });
    }
}
