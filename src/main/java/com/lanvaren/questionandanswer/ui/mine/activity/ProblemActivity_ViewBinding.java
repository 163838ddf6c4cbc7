/*
 * Finds the question list's RecyclerView in a view tree, stores it in ProblemActivity's field, and
 * clears it on unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class ProblemActivity_ViewBinding implements Unbinder {
  private ProblemActivity target;

  public ProblemActivity_ViewBinding(ProblemActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemActivity_ViewBinding(ProblemActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProblemActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
