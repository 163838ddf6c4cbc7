/*
 * Finds the tab strip and pager in a view tree, stores them in OrderPublishActivity's two fields,
 * and sets them back to null on unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class OrderPublishActivity_ViewBinding implements Unbinder {
  private OrderPublishActivity target;

  public OrderPublishActivity_ViewBinding(OrderPublishActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPublishActivity_ViewBinding(OrderPublishActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is of another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderPublishActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
