/*
 * ButterKnife binding for ChatChildFragment. The constructor looks up the two swipe lists and the
 * refresh layout by id in the given view and assigns them to the fragment's fields, failing if a
 * view is missing or has the wrong type. unbind clears those fields and throws if it has already
 * been called.
 */
package com.lanvaren.questionandanswer.ui.chat.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ChatChildFragment_ViewBinding implements Unbinder {
  private ChatChildFragment target;

  public ChatChildFragment_ViewBinding(ChatChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.oneRecyclerView = Utils.findRequiredViewAsType(source, R.id.one_recycler_view, "field 'oneRecyclerView'", SwipeRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.oneRecyclerView = null;
    target.swipeRefresh = null;
  }
}
