/*
 * Binds GuideActivity's guide view from the layout and releases it again on unbind.
 */
package com.lanvaren.questionandanswer.ui.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.click.guide.guide_lib.GuideCustomViews;
import com.lanvaren.questionandanswer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The window's decor view is the root searched for the view ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not a GuideCustomViews,
    // naming the field in its message.
    target.guideCustomViews = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideCustomViews'", GuideCustomViews.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideCustomViews = null;
  }
}
