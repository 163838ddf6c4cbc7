/*
 * Fills WalletSetting's two account labels from the given root view and sends clicks on the
 * WeChat, Alipay and third payment rows to onViewClicked, keeping each clicked view so unbind can
 * remove its listener. The one-argument constructor uses the activity window's decor view as the
 * root. unbind may run only once; afterwards wechatTv is null, which is the state the delayed
 * check in wxToken tests for.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WalletSetting_ViewBinding implements Unbinder {
  private WalletSetting target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view7f09063e;

  private View view7f09006f;

  private View view7f0903a9;

  public WalletSetting_ViewBinding(WalletSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletSetting_ViewBinding(final WalletSetting target, View source) {
    this.target = target;

    View view;
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    target.aliTv = Utils.findRequiredViewAsType(source, R.id.ali_tv, "field 'aliTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ll, "method 'onViewClicked'");
    view7f09063e = view;
    // The debouncing listener ignores a click that comes right after another, so one tap starts a
    // single auth request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_ll, "method 'onViewClicked'");
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pal_ll, "method 'onViewClicked'");
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletSetting target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatTv = null;
    target.aliTv = null;

    // Removing the listeners releases the anonymous listeners that point back to the activity.
    view7f09063e.setOnClickListener(null);
    view7f09063e = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
  }
}
