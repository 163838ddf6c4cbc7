/*
 * Looks up the views of WalletTopUpActivity, stores them in its fields and sends clicks on the
 * four buttons to its onViewClicked; unbind undoes both. The activity's layout must be set before
 * construction, because every lookup is required and fails when an id is missing.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WalletTopUpActivity_ViewBinding implements Unbinder {
  private WalletTopUpActivity target;

  private View wechatBtView;

  private View aliBtView;

  private View payPalBtView;

  private View sureBtView;

  /**
   * Searches from the window's decor view, which covers the whole content layout.
   */
  public WalletTopUpActivity_ViewBinding(WalletTopUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletTopUpActivity_ViewBinding(final WalletTopUpActivity target, View source) {
    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechat_bt, "field 'wechatBt' and method 'onViewClicked'");
    target.wechatBt = Utils.castView(view, R.id.wechat_bt, "field 'wechatBt'", Button.class);
    // Each clickable view is also kept in a field so unbind can later remove its listener.
    wechatBtView = view;
    // DebouncingOnClickListener ignores a repeat tap that lands before the previous one has been
    // handled, which limits duplicate confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_bt, "field 'aliBt' and method 'onViewClicked'");
    target.aliBt = Utils.castView(view, R.id.ali_bt, "field 'aliBt'", Button.class);
    aliBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pal_bt, "field 'payPalBt' and method 'onViewClicked'");
    target.payPalBt = Utils.castView(view, R.id.pay_pal_bt, "field 'payPalBt'", Button.class);
    payPalBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
    target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
    sureBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletTopUpActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.wechatBt = null;
    target.aliBt = null;
    target.payPalBt = null;
    target.sureBt = null;

    // Removing the listeners stops clicks from reaching the activity after its fields were set to
    // null.
    wechatBtView.setOnClickListener(null);
    wechatBtView = null;
    aliBtView.setOnClickListener(null);
    aliBtView = null;
    payPalBtView.setOnClickListener(null);
    payPalBtView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
