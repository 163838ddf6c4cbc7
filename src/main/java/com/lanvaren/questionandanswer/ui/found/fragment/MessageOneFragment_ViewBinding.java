/*
 * Finds the RecyclerView and SwipeRefreshLayout in the given root view by id and assigns them to
 * the fragment's fields. unbind later nulls both fields and the stored target.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout must
 * contain both ids.
 */
package com.lanvaren.questionandanswer.ui.found.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class MessageOneFragment_ViewBinding implements Unbinder {
  private MessageOneFragment target;

  public MessageOneFragment_ViewBinding(MessageOneFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageOneFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
