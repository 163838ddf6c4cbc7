/*
 * Binds OrderBuyThinkActivity's tabLayout and viewPager to tab_layout and view_pager in the
 * activity_order_publish layout, and releases both in unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class OrderBuyThinkActivity_ViewBinding implements Unbinder {
  private OrderBuyThinkActivity target;

  @UiThread
  public OrderBuyThinkActivity_ViewBinding(OrderBuyThinkActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBuyThinkActivity_ViewBinding(OrderBuyThinkActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBuyThinkActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
