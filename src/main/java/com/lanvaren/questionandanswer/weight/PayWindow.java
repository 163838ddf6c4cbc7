/*
 * Builds a bottom popup for paying a price: it shows the price, lets the user pick one of three
 * payment methods, and loads the user's wallet balance and coupon count from the server. The
 * constructor first looks up the views in handleNation, then builds the popup, then starts both
 * requests, whose callbacks write into those views. The chosen method is kept in the public type
 * field for the caller's confirm listener to read, together with price. The coupon row and the
 * confirm button run listeners the caller supplies.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.net.ApiSubscriber;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.net.XApi;
import com.lanvaren.questionandanswer.ui.publish.bean.BalanceBean;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;

/**
 * 支付方式
 */
public class PayWindow {
    public TextView priceTv;//支付价格
    public TextView vouchersTv;//优惠券数
    private Context context;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onClickListenerSure;
    private CustomPopWindow customPopWindow;
    private View linearLayout;
    private TextView balanceTv;//余额
    /**
     * Starts as balance payment until a row is tapped; each row's click writes its own code.
     */
    public String type = "3"; //0微信支付 1支付宝支付 3余额支付
    public String price; //价格

    public PayWindow(View linearLayout, Context context, String price, View.OnClickListener onClickListener, View.OnClickListener onClickListenerSure) {
        this.linearLayout = linearLayout;
        this.context = context;
        // Shown in priceTv only once, during construction; changing this field later does not
        // update the text, but priceTv is public for that.
        this.price = price;
        this.onClickListener = onClickListener;
        this.onClickListenerSure = onClickListenerSure;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
        handleNation(view);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view).setAnimationStyle(R.style.anim_gift_pop).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        // Both requests start right away, so MyApplication.CurrentUser.userInfo must already be
        // set when this window is created.
        getbalance();
        getData();
    }

    public void show() {
        customPopWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
    }

    private void handleNation(View view) {
        ImageView check_balance = view.findViewById(R.id.check_balance);
        ImageView check_wechat = view.findViewById(R.id.check_wechat);
        ImageView check_ali = view.findViewById(R.id.check_ali);
        //价格
        priceTv = view.findViewById(R.id.money_tv);
        priceTv.setText(price);
        //余额
        balanceTv = view.findViewById(R.id.balance_tv);
        //优惠券
        vouchersTv = view.findViewById(R.id.vouchers_num_tv);

        //余额支付
        view.findViewById(R.id.balance_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three rows act as a radio group: each click fills its own icon and empties
                // the other two, so after any tap exactly one shows as chosen.
                check_balance.setImageResource(R.drawable.circle_full);
                check_wechat.setImageResource(R.drawable.circle_empty);
                check_ali.setImageResource(R.drawable.circle_empty);
                type = "3";
            }
        });
        //微信支付
        view.findViewById(R.id.wechat_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check_balance.setImageResource(R.drawable.circle_empty);
                check_wechat.setImageResource(R.drawable.circle_full);
                check_ali.setImageResource(R.drawable.circle_empty);
                type = "0";
            }
        });
        //支付宝
        view.findViewById(R.id.ali_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check_balance.setImageResource(R.drawable.circle_empty);
                check_wechat.setImageResource(R.drawable.circle_empty);
                check_ali.setImageResource(R.drawable.circle_full);
                type = "1";
            }
        });


        //优惠券
        view.findViewById(R.id.vouchers_ll).setOnClickListener(onClickListener);
        //确定
        view.findViewById(R.id.sure_bt).setOnClickListener(onClickListenerSure);
    }


    public void setOnCloseListener(PopupWindow.OnDismissListener onCloseListener) {
        customPopWindow.setmOnDismissListener(onCloseListener);
    }

    public void close() {
        customPopWindow.dissmiss();
    }


    void getbalance() {
        // Requests the wallet with the current user's id and token; on failure the balance text
        // keeps whatever the layout gave it.
        APPApi.getHttpService().getUserWallet(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token).compose(XApi.<BalanceBean>getApiTransformer()).compose(XApi.<BalanceBean>getScheduler())
                .subscribe(new ApiSubscriber<BalanceBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BalanceBean balanceBean) {
                        // The count is joined to the prefix as it is, e.g. a count of 12.5 is
                        // shown after the ￥ sign.
                        balanceTv.setText("账户余额￥" + balanceBean.data.uw_count);
                    }
                });
    }

    void getData() {
        // Only the size of the returned coupon list is used here.
        APPApi.getHttpService().getUserCouponList(MyApplication.CurrentUser.userInfo.ui_user_id, MyApplication.CurrentUser.userInfo.ui_token,"0").compose(XApi.<CouponBean>getApiTransformer()).compose(XApi.<CouponBean>getScheduler())
                .subscribe(new ApiSubscriber<CouponBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed request shows the none-available text instead of leaving the
                        // layout's placeholder.
                        vouchersTv.setText("暂无可用");
                    }

                    @Override
                    public void onNext(CouponBean couponBeans) {
                        // Shows the list size, e.g. 2 coupons give 2张可用; data must be non-null for
                        // this line.
                        vouchersTv.setText(couponBeans.data.size() + "张可用");
                    }
                });
    }
}
