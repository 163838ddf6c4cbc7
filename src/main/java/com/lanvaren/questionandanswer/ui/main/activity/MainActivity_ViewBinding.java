/*
 * Wires MainActivity's layout into its fields and routes clicks from six views to its
 * onViewClicked. The constructor finds each required view, checks its type and attaches a
 * DebouncingOnClickListener to the clickable ones. unbind reverses this by nulling the activity's
 * fields and detaching those listeners. The binding keeps its own references to the clickable
 * views, because four of them (found_ll, think_ll, mine_ll and no_bt) have no field on the
 * activity.
 */
package com.lanvaren.questionandanswer.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.weight.ViewPagerCompat;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private MainActivity target;

  /**
   * Held so unbind can remove each click listener. They are needed even for views the activity
   * also stores, because unbind clears the activity's fields first.
   */
  private View chatLlView;
  private View publishRlView;
  private View foundLlView;
  private View thinkLlView;
  private View mineLlView;
  private View noBtView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The activity's decor view is the search root for every view ID below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if its ID is absent or the view has another type, with
    // the field name in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    target.mineIv = Utils.findRequiredViewAsType(source, R.id.mine_iv, "field 'mineIv'", ImageView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mine_tv, "field 'mineTv'", TextView.class);
    target.foundIv = Utils.findRequiredViewAsType(source, R.id.found_iv, "field 'foundIv'", ImageView.class);
    target.foundTv = Utils.findRequiredViewAsType(source, R.id.found_tv, "field 'foundTv'", TextView.class);
    target.thinkIv = Utils.findRequiredViewAsType(source, R.id.think_iv, "field 'thinkIv'", ImageView.class);
    target.thinkTv = Utils.findRequiredViewAsType(source, R.id.think_tv, "field 'thinkTv'", TextView.class);
    target.chatIv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    View view;
    // The view is found once, stored typed on the activity as chatLl and kept untyped here for
    // listener removal. The description names both the field and onViewClicked, so a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chatLl' and method 'onViewClicked'");
    target.chatLl = Utils.castView(view, R.id.chat_ll, "field 'chatLl'", LinearLayout.class);
    chatLlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each bound view passes the clicked view
    // itself to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'commentRl'", RelativeLayout.class);
    target.otherLl = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'otherLl'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_rl, "field 'publishRl' and method 'onViewClicked'");
    target.publishRl = Utils.castView(view, R.id.publish_rl, "field 'publishRl'", RelativeLayout.class);
    publishRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.yesBt = Utils.findRequiredViewAsType(source, R.id.yes_bt, "field 'yesBt'", QMUIAlphaButton.class);
    // found_ll, think_ll, mine_ll and no_bt are bound only for clicks, so the binding's own field
    // is their only reference.
    view = Utils.findRequiredView(source, R.id.found_ll, "method 'onViewClicked'");
    foundLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.think_ll, "method 'onViewClicked'");
    thinkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll, "method 'onViewClicked'");
    mineLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_bt, "method 'onViewClicked'");
    noBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields first is fine, because detaching the listeners below goes through the
    // binding's own view references.
    target.viewPager = null;
    target.mineIv = null;
    target.mineTv = null;
    target.foundIv = null;
    target.foundTv = null;
    target.thinkIv = null;
    target.thinkTv = null;
    target.chatIv = null;
    target.chatTv = null;
    target.countTv = null;
    target.chatLl = null;
    target.commentEt = null;
    target.commentRl = null;
    target.otherLl = null;
    target.publishRl = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.yesBt = null;

    // Removing each listener drops its reference to the activity before the view reference itself
    // is released.
    chatLlView.setOnClickListener(null);
    chatLlView = null;
    publishRlView.setOnClickListener(null);
    publishRlView = null;
    foundLlView.setOnClickListener(null);
    foundLlView = null;
    thinkLlView.setOnClickListener(null);
    thinkLlView = null;
    mineLlView.setOnClickListener(null);
    mineLlView = null;
    noBtView.setOnClickListener(null);
    noBtView = null;
  }
}
