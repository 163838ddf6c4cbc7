/*
 * Binds published orders into item_mine_page_window rows with a single-choice check mark. Each row
 * shows circle_full or circle_empty according to item.isSelect, and a tap on the check icon moves
 * the selection to that row.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderPublishBean;

public class MinePageWindowAdapter extends BaseQuickAdapter<OrderPublishBean.DataBean, BaseViewHolder> {


    public MinePageWindowAdapter() {
        super(R.layout.item_mine_page_window);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPublishBean.DataBean item) {
        if (item.isSelect) {
            helper.setImageResource(R.id.check_iv, R.drawable.circle_full);
        } else {
            helper.setImageResource(R.id.check_iv, R.drawable.circle_empty);
        }
        // Both branches set bottom_view explicitly, since a recycled row keeps its old visibility.
        if (item.isLast) {
            helper.setVisible(R.id.bottom_view, false);
        } else {
            helper.setVisible(R.id.bottom_view, true);
        }
        helper.setOnClickListener(R.id.check_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every item before marking the tapped one keeps at most one selected.
                // notifyDataSetChanged then rebinds all rows so the old mark is redrawn too.
                for (OrderPublishBean.DataBean dataBean : getData()) {
                    dataBean.isSelect = false;
                }
                getItem(helper.getAdapterPosition()).isSelect = true;
                notifyDataSetChanged();
            }
        });
        helper.setText(R.id.content_tv, item.demandInfo.ud_title);
        helper.setText(R.id.price_tv, "¥" + item.demandInfo.ud_price);
    }

}
