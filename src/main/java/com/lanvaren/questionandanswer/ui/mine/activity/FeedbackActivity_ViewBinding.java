/*
 * Binds a FeedbackActivity's tab strip and pager fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view, and a second
 * unbind throws.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different class, so the layout must hold both ids with these types.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
