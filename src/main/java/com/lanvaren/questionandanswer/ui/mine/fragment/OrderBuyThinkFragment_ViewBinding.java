/*
 * Binds OrderBuyThinkFragment's list, refresh layout and root RelativeLayout from the inflated
 * layout into its fields; each lookup requires the view to exist with the stated type. unbind
 * clears all three fields and the fragment reference, and it may run only once per binding.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class OrderBuyThinkFragment_ViewBinding implements Unbinder {
  private OrderBuyThinkFragment target;

  public OrderBuyThinkFragment_ViewBinding(final OrderBuyThinkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // root_rl is bound as a RelativeLayout, so the layout must declare that view with a compatible
    // type.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderBuyThinkFragment target = this.target;
    // Calling unbind again after the bindings are cleared throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.rootRl = null;
  }
}
