/*
 * Binds coupons into item_vouchers rows showing name, expiry, amount and a rules line the user can
 * fold open. The open state lives in item.isOpen and the selection mark in item.isSelect, so each
 * bind redraws both from the item.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;

public class VouchersAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {


    public VouchersAdapter() {
        super(R.layout.item_vouchers);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.rules_iv);
        //设置优惠券的名字;
        helper.setText(R.id.name_tv, item.uc_name);
        //2、设置有效期至:
        helper.setText(R.id.term_time_tv, "有效期至 " + item.termTime);
        //3、设置金额
        helper.setText(R.id.price_tv, item.uc_price);
        //设置规则
        helper.setText(R.id.rules_tv, "满" + item.ci_full + "元可用,有效期" + item.uc_term + "天内使用");
        // An open row shows rules_tv and turns the arrow to 90 degrees; ci_full 100 with uc_term 7
        // reads "满100元可用,有效期7天内使用". A closed row sets the text to GONE and turns the arrow back to
        // 0.
        if (item.isOpen) {
            helper.setGone(R.id.rules_tv, true);
            imageView.animate().rotation(90);
        } else {
            helper.setGone(R.id.rules_tv, false);
            imageView.animate().rotation(0);
        }
        if (item.isSelect) {
            helper.setGone(R.id.select_iv, true);
        } else {
            helper.setGone(R.id.select_iv, false);
        }
        // Only flips isOpen and rebinds this one row, which reruns the branch above and animates
        // the arrow.
        helper.setOnClickListener(R.id.rules_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isOpen = !item.isOpen;
                notifyItemChanged(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Converts pixels to dp, rounding to nearest: 32 px at density 3 gives 10.67 + 0.5, truncated
     * to 11.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
