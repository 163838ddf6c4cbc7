/*
 * Looks up the tab bar and view pager by id in the inflated layout, checks their types and assigns
 * them to the fragment's fields. unbind clears both fields and the fragment reference so the views
 * are not held after teardown.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class OrderBidTwoFragment_ViewBinding implements Unbinder {
  private OrderBidTwoFragment target;

  public OrderBidTwoFragment_ViewBinding(OrderBidTwoFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderBidTwoFragment target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
