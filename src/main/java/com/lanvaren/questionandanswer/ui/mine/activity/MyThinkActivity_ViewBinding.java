/*
 * Binds MyThinkActivity's recyclerView and swipeRefreshLayout fields to the views with ids
 * recycler_view and swipe_refresh, and clears both again in unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class MyThinkActivity_ViewBinding implements Unbinder {
  private MyThinkActivity target;

  @UiThread
  public MyThinkActivity_ViewBinding(MyThinkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyThinkActivity_ViewBinding(MyThinkActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThinkActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
