/*
 * Looks up the refresh layout, the reward text and the list of an InvitationHistoryActivity by id
 * and stores them in the activity's fields. unbind sets those fields back to null, which is why
 * the activity's network callbacks check moneyTv and swipeRefresh for null. A missing id or a
 * wrong view type makes the constructor throw.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class InvitationHistoryActivity_ViewBinding implements Unbinder {
  private InvitationHistoryActivity target;

  public InvitationHistoryActivity_ViewBinding(InvitationHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationHistoryActivity_ViewBinding(InvitationHistoryActivity target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets the field be cleared first, so any later call fails the null
    // check.
    InvitationHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.moneyTv = null;
    target.recyclerView = null;
  }
}
