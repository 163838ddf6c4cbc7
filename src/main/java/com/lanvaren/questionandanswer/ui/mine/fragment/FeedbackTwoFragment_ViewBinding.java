/*
 * Binds FeedbackTwoFragment's list and swipe-refresh layout from source into its fields, failing
 * at once if either id is missing. There are no click bindings, so unbind only nulls the two
 * fields and rejects a second call.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class FeedbackTwoFragment_ViewBinding implements Unbinder {
  private FeedbackTwoFragment target;

  public FeedbackTwoFragment_ViewBinding(FeedbackTwoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
