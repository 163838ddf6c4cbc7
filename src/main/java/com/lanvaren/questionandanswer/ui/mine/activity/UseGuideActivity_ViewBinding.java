/*
 * Links UseGuideActivity's single contentTv field to the content_tv view and clears it on unbind,
 * which throws if called a second time.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class UseGuideActivity_ViewBinding implements Unbinder {
  private UseGuideActivity target;

  public UseGuideActivity_ViewBinding(UseGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseGuideActivity_ViewBinding(UseGuideActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if content_tv is missing or is not a TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UseGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
