/*
 * Links ChatChildTwoFragment's recyclerView and swipeRefresh fields to the views with matching ids
 * under a given root. The lookup fails if an id is missing or the view has the wrong type. unbind
 * sets both fields back to null and may run only once.
 */
package com.lanvaren.questionandanswer.ui.chat.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ChatChildTwoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared, and a second unbind then
   * throws.
   */
  private ChatChildTwoFragment target;

  public ChatChildTwoFragment_ViewBinding(ChatChildTwoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatChildTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
