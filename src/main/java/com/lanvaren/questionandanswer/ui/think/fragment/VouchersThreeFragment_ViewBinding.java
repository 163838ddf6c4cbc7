/*
 * Binds a VouchersThreeFragment's recyclerView and swipeRefresh fields to the views with matching
 * ids in the source view, and nulls them on unbind. The stored target is cleared on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class VouchersThreeFragment_ViewBinding implements Unbinder {
  private VouchersThreeFragment target;

  public VouchersThreeFragment_ViewBinding(VouchersThreeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the found view is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VouchersThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
