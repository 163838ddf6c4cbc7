/*
 * Binds wallet history entries, showing each entry's description, a signed amount and its creation
 * time.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletHistoryBean;

public class WalletHistoryAdapter extends BaseQuickAdapter<WalletHistoryBean.DataBean, BaseViewHolder> {
    public WalletHistoryAdapter() {
        super(R.layout.item_wallet_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletHistoryBean.DataBean item) {
        holder.setText(R.id.content_tv, item.fl_content);
        // fl_mode "0" shows the amount with a plus and a highlight colour, and "1" with a minus
        // and dark text; for example, fl_count "20" in mode 1 shows "-20". Any other value skips
        // both setters.
        switch (item.fl_mode) {
            case "0":
                holder.setText(R.id.money_tv, "+"+item.fl_count);
                holder.setTextColor(R.id.money_tv, Color.parseColor("#FF5F6B"));
                break;
            case "1":
                holder.setText(R.id.money_tv, "-"+item.fl_count);
                holder.setTextColor(R.id.money_tv, Color.parseColor("#333333"));
                break;
        }
        // The time is shown exactly as received, with no formatting.
        holder.setText(R.id.time_tv, item.fl_createTime);
    }
}
