/*
 * Binds a MinePageRightFragment's recyclerView and swipeRefresh fields to the views with the
 * matching ids inside the source view, then clears them on unbind. The first unbind nulls the
 * stored target, so a second call throws IllegalStateException instead of clearing again.
 */
package com.lanvaren.questionandanswer.ui.think.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class MinePageRightFragment_ViewBinding implements Unbinder {
  private MinePageRightFragment target;

  public MinePageRightFragment_ViewBinding(MinePageRightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinePageRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
