/*
 * Looks up the fragment's list view and refresh view in the given root view and stores them in its
 * fields. The lookup fails if either id is missing or has the wrong type. unbind nulls both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class MinePageLeftFragment_ViewBinding implements Unbinder {
  private MinePageLeftFragment target;

  public MinePageLeftFragment_ViewBinding(MinePageLeftFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinePageLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
