/*
 * Binds OrderBidActivity's tabLayout and viewPager to the views tab_layout and view_pager, and
 * nulls them in unbind. If either id is absent or of the wrong type, binding fails with an
 * exception naming the field.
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

public class OrderBidActivity_ViewBinding implements Unbinder {
  private OrderBidActivity target;

  @UiThread
  public OrderBidActivity_ViewBinding(OrderBidActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBidActivity_ViewBinding(OrderBidActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
