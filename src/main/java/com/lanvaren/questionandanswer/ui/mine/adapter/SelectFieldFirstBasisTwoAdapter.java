/*
 * Lists first-level field categories whose rows open into wrapped chip grids, used here to pick
 * the fields a user is good at. Tapping a row's one_ll area calls setData. setData loads the
 * second-level list from the server, and on first load it pre-marks chips listed in the current
 * user's ui_class_goodat. It then flips the row's isExpand flag and rebinds the row. convert
 * rebuilds the chip list from the bean each time and allows at most three chips to be selected
 * across all rows together.
 */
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
import com.lanvaren.questionandanswer.base.MyApplication;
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
 * Selection and open state are kept on the SelectFieldBean.DataBean items, so state is not lost
 * when holders are recycled.
 */
public class SelectFieldFirstBasisTwoAdapter extends BaseQuickAdapter<SelectFieldBean.DataBean, BaseViewHolder> {

    /**
     * Uses item_field_first, so that layout must provide right_iv, title_tv, second_rv and one_ll.
     */
    public SelectFieldFirstBasisTwoAdapter() {
        super(R.layout.item_field_first);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectFieldBean.DataBean item) {
        ImageView iv = helper.getView(R.id.right_iv);
        helper.setText(R.id.title_tv, item.fcf_name);
        RecyclerView second_rv = helper.getView(R.id.second_rv);
        // The inner adapter and layout manager are recreated on each bind, since one outer holder
        // can show different rows over time.
        SelectFieldSecondAdapter selectFieldSecondAdapter = new SelectFieldSecondAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // Chips flow left to right and wrap onto further lines instead of scrolling sideways.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置item的摆放方式：从起始端开始排列
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);//设置item的对齐方式(当flexDirection = row 的时候,它的 item 在水平方向上对齐的,相反当flexDirection = column 时,它是内容在竖直方向上对齐)
        second_rv.setLayoutManager(flexboxLayoutManager);
        second_rv.setAdapter(selectFieldSecondAdapter);
        selectFieldSecondAdapter.setNewData(item.second);
        selectFieldSecondAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index maps straight into item.second, the list the inner adapter
                // shows, so flipping the bean flag changes that chip. Unselecting needs no check.
                if (item.second.get(position).isSelect) {
                    item.second.get(position).isSelect = false;
                } else {
                    // Selected chips are counted over every first-level row, not just this one.
                    // With three already picked anywhere, num is 3, the toast appears, and the
                    // tapped chip stays unselected.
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
                // Redraws only the tapped chip, whether or not its flag changed.
                adapter.notifyItemChanged(position);
            }
        });
        // Visibility and arrow angle are derived from isExpand on every bind: 90 degrees while
        // open, 0 while closed.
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
                // The adapter position is taken when the click happens, so it stays correct if
                // rows shift after binding.
                setData(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Sends a request on every tap for the row at pos. The response is appended only when that row
     * has no chips yet, so repeat taps just open or close it. A failed request leaves the row
     * untouched because onFail is empty.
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
                            // Marks chips whose fcs_id occurs in the comma-separated
                            // ui_class_goodat. For example, "3,8" gives ["3","8"], so chips 3 and
                            // 8 start selected. A null or empty value skips this.
                            if (!TextUtils.isEmpty(MyApplication.CurrentUser.userInfo.ui_class_goodat)) {
                                List<String> split = Arrays.asList(MyApplication.CurrentUser.userInfo.ui_class_goodat.split(","));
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
                        // Opening or closing happens only after a successful response, after any
                        // new chips have been added.
                        if (getItem(pos).isExpand) {
                            getItem(pos).isExpand = false;
                        } else {
                            getItem(pos).isExpand = true;
                        }
                        // The rebind makes convert pick up the new chips and the flipped isExpand
                        // flag.
                        notifyItemChanged(pos);
                    }
                });
    }
}
