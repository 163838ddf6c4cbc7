/*
 * Copies the list and refresh views from the inflated layout into the fragment's fields, looking
 * each one up by id and checking its type. unbind nulls those fields and drops the fragment
 * reference, so the views are not held after teardown.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class OrderBidOneFragment_ViewBinding implements Unbinder {
  private OrderBidOneFragment target;

  public OrderBidOneFragment_ViewBinding(OrderBidOneFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderBidOneFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
