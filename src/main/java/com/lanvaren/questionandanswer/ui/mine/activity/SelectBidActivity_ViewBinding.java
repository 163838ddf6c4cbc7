/*
 * Binds SelectBidActivity's list and pull-to-refresh layout by id, and clears both on unbind. No
 * click handlers are attached here. Each lookup throws if its view is missing or has the wrong
 * type, and a second unbind throws.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class SelectBidActivity_ViewBinding implements Unbinder {
  private SelectBidActivity target;

  public SelectBidActivity_ViewBinding(SelectBidActivity target) {
    // The root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBidActivity_ViewBinding(SelectBidActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectBidActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null.
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
