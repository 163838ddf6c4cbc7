/*
 * Binds WalletWithdrawalActivity's six view fields and attaches click listeners to five views, all
 * calling onViewClicked; unbind clears the fields and removes the listeners. The four row layouts
 * have no field in the activity, so they are looked up only to attach a listener. This class keeps
 * a reference to each row so it can detach that listener later.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WalletWithdrawalActivity_ViewBinding implements Unbinder {
  private WalletWithdrawalActivity target;

  private View sureBtView;

  private View allGetLlView;

  private View wechatLlView;

  private View aliLlView;

  private View payPalLlView;

  public WalletWithdrawalActivity_ViewBinding(WalletWithdrawalActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletWithdrawalActivity_ViewBinding(final WalletWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // string names the field in that error.
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.wechatIv = Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.ali_iv, "field 'aliIv'", ImageView.class);
    target.payPalIv = Utils.findRequiredViewAsType(source, R.id.pay_pal_iv, "field 'payPalIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
    target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
    sureBtView = view;
    // The debouncing listener ignores a repeat tap that lands before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // all_get_ll, wechat_ll, ali_ll and pay_pal_ll are bound for clicks only, so their views are
    // held here and not in the activity.
    view = Utils.findRequiredView(source, R.id.all_get_ll, "method 'onViewClicked'");
    allGetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "method 'onViewClicked'");
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_ll, "method 'onViewClicked'");
    aliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pal_ll, "method 'onViewClicked'");
    payPalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawalActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.balanceTv = null;
    target.wechatIv = null;
    target.aliIv = null;
    target.payPalIv = null;
    target.sureBt = null;

    // Listeners are detached so that no click reaches the activity after its fields have been set
    // to null.
    sureBtView.setOnClickListener(null);
    sureBtView = null;
    allGetLlView.setOnClickListener(null);
    allGetLlView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    payPalLlView.setOnClickListener(null);
    payPalLlView = null;
  }
}
