/*
 * Fills WalletActivity's annotated view fields from the given root view and sends clicks on the
 * top-up, withdrawal and expand rows to onViewClicked, which switches on the clicked view's id.
 * The one-argument constructor uses the activity window's decor view as the root. unbind clears
 * those fields and detaches the three click listeners. It may run only once: a second call throws
 * IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Each clickable view is kept here so unbind can remove the listener it was given.
   */
  private View view7f09058a;

  private View view7f090645;

  private View view7f09030a;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is not found under source; the quoted text names the
    // field or method in that failure message.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.goonView = Utils.findRequiredView(source, R.id.goon_view, "field 'goonView'");
    target.goonTwoView = Utils.findRequiredView(source, R.id.goon_two_view, "field 'goonTwoView'");
    target.lookTv = Utils.findRequiredViewAsType(source, R.id.look_tv, "field 'lookTv'", TextView.class);
    target.lookIv = Utils.findRequiredViewAsType(source, R.id.look_iv, "field 'lookIv'", ImageView.class);
    target.goonThreeView = Utils.findRequiredView(source, R.id.goon_three_view, "field 'goonThreeView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_up_bt, "method 'onViewClicked'");
    view7f09058a = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_bt, "method 'onViewClicked'");
    view7f090645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_ll, "method 'onViewClicked'");
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above also rejects any later call.
    this.target = null;

    target.balanceTv = null;
    target.goonView = null;
    target.goonTwoView = null;
    target.lookTv = null;
    target.lookIv = null;
    target.goonThreeView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
    view7f090645.setOnClickListener(null);
    view7f090645 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
  }
}
