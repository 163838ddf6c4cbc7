/*
 * Finds the content text, title text and rounded image view in a view tree, stores them in
 * ProblemDetailActivity's fields, and sets them back to null on unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;

public class ProblemDetailActivity_ViewBinding implements Unbinder {
  private ProblemDetailActivity target;

  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // QMUIRadiusImageView.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", QMUIRadiusImageView.class);
  }

  @Override
  public void unbind() {
    ProblemDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.titleTv = null;
    target.pic = null;
  }
}
