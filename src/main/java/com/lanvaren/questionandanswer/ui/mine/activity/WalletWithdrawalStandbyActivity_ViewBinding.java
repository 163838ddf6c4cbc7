/*
 * Connects the activity's annotated fields to views found under a root view, and routes clicks on
 * the code button, the "all" row and the confirm button to onViewClicked. unbind undoes both. Each
 * lookup must find its view with the expected type, or construction fails. Each clickable view is
 * kept in a field so unbind can detach its listener later.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WalletWithdrawalStandbyActivity_ViewBinding implements Unbinder {
  private WalletWithdrawalStandbyActivity target;

  private View view7f09020b;

  private View view7f090073;

  private View view7f090516;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content layout.
   */
  public WalletWithdrawalStandbyActivity_ViewBinding(WalletWithdrawalStandbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletWithdrawalStandbyActivity_ViewBinding(final WalletWithdrawalStandbyActivity target,
      View source) {
    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The code button is looked up once and serves both as the getCodeBt field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.get_code_bt, "field 'getCodeBt' and method 'onViewClicked'");
    target.getCodeBt = Utils.castView(view, R.id.get_code_bt, "field 'getCodeBt'", Button.class);
    view7f09020b = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_get_ll, "method 'onViewClicked'");
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
    view7f090516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawalStandbyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.balanceTv = null;
    target.accountEt = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.codeEt = null;
    // After this, getCodeBt is null. That is the state the activity's countdown checks for before
    // touching the button.
    target.getCodeBt = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
  }
}
