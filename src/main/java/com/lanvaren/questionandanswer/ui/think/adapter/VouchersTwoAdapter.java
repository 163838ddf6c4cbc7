/*
 * Binds coupons into item_vouchers_no_select rows showing name, expiry date and amount. right_iv
 * is always set to the has_use image, and there is no rules panel or selection.
 */
package com.lanvaren.questionandanswer.ui.think.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;

public class VouchersTwoAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {


    public VouchersTwoAdapter() {
        super(R.layout.item_vouchers_no_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        helper.setImageResource(R.id.right_iv, R.drawable.has_use);
        //设置优惠券的名字;
        helper.setText(R.id.name_tv, item.uc_name);
        //2、设置有效期至:
        helper.setText(R.id.term_time_tv, "有效期至 " + item.termTime);
        //3、设置金额
        helper.setText(R.id.price_tv, item.uc_price);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 45 px at density 1.5 gives 30 + 0.5, so
     * 30.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
