/*
 * Links VouchersActivity's tabLayout and viewPager fields to the views with ids tab_layout and
 * view_pager, and clears them again on unbind.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class VouchersActivity_ViewBinding implements Unbinder {
  private VouchersActivity target;

  public VouchersActivity_ViewBinding(VouchersActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VouchersActivity_ViewBinding(VouchersActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks the id or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VouchersActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
