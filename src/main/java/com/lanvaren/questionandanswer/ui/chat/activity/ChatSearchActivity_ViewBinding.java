/*
 * Binds ChatSearchActivity's fields to the views with matching IDs under a source view, by default
 * the activity's decor view. Clicks on search_tv are routed to the activity's onClick. The click
 * view is kept in searchTvClickView so unbind can detach the listener. unbind then nulls every
 * bound field and may be called only once.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class ChatSearchActivity_ViewBinding implements Unbinder {
  private ChatSearchActivity target;

  private View searchTvClickView;

  @UiThread
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
    this.target = target;

    View view;
    target.chatTopView = Utils.findRequiredView(source, R.id.chat_top_view, "field 'chatTopView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // search_tv is both the searchTv field and the click target, so it is looked up once, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvClickView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a fast
    // double tap does not run the search or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.userRv = Utils.findRequiredViewAsType(source, R.id.user_rv, "field 'userRv'", RecyclerView.class);
    target.userLl = Utils.findRequiredViewAsType(source, R.id.user_ll, "field 'userLl'", LinearLayout.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatTopView = null;
    target.searchEt = null;
    target.searchTv = null;
    target.userRv = null;
    target.userLl = null;
    target.historyRv = null;
    target.historyLl = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
  }
}
