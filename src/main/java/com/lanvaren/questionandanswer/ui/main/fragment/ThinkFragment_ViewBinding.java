/*
 * Looks up each view ThinkFragment needs in its inflated layout and stores it in the fragment's
 * fields. Clicks on seven of these views are sent to the fragment's single onViewClicked(View).
 * Each clicked view is also kept in a field of its own, so that unbind can take its listener off
 * again. The constructor runs every lookup at once, so the layout must already be inflated when it
 * is called.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvaren.questionandanswer.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.youth.banner.Banner;

/**
 * Binds ThinkFragment's fields and click handlers to views in its inflated layout; unbind() undoes
 * both and may run once.
 */
public class ThinkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private ThinkFragment target;

  /**
   * One field for each view given a click listener, kept only so unbind can remove it. select_ll
   * has no fragment field, so selectLlClick is its only reference here.
   */
  private View comprehensiveTvClick;
  private View hotTvClick;
  private View moneyTvClick;
  private View searchRlClick;
  private View timeTvClick;
  private View toTopIvClick;
  private View selectLlClick;

  public ThinkFragment_ViewBinding(final ThinkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in source, naming the field
    // given in the last argument. findRequiredViewAsType also throws when the view is of another
    // class.
    target.foundTopView = Utils.findRequiredView(source, R.id.found_top_view, "field 'foundTopView'");
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.search_rl, "field 'searchRl' and method 'onViewClicked'");
    target.searchRl = Utils.castView(view, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    searchRlClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so the fragment must
        // tell them apart by that view or its id.
        target.onViewClicked(p0);
      }
    });
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bodyRl = Utils.findRequiredViewAsType(source, R.id.body_rl, "field 'bodyRl'", RelativeLayout.class);
    target.screeningLl = Utils.findRequiredViewAsType(source, R.id.screening_ll, "field 'screeningLl'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", QMUICollapsingTopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'toTopIv' and method 'onViewClicked'");
    target.toTopIv = Utils.castView(view, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
    toTopIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stairRv = Utils.findRequiredViewAsType(source, R.id.stair_rv, "field 'stairRv'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.headLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'headLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comprehensive_tv, "field 'comprehensiveTv' and method 'onViewClicked'");
    target.comprehensiveTv = Utils.castView(view, R.id.comprehensive_tv, "field 'comprehensiveTv'", QMUIAlphaTextView.class);
    comprehensiveTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "field 'hotTv' and method 'onViewClicked'");
    target.hotTv = Utils.castView(view, R.id.hot_tv, "field 'hotTv'", QMUIAlphaTextView.class);
    hotTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_tv, "field 'moneyTv' and method 'onViewClicked'");
    target.moneyTv = Utils.castView(view, R.id.money_tv, "field 'moneyTv'", QMUIAlphaTextView.class);
    moneyTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", QMUIAlphaTextView.class);
    timeTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click is bound here, because the fragment has no field for select_ll.
    view = Utils.findRequiredView(source, R.id.select_ll, "method 'onViewClicked'");
    selectLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second unbind finds null
    // and throws instead of touching the views again.
    ThinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared so it keeps no views after unbinding; any use of them
    // afterwards sees null.
    target.foundTopView = null;
    target.searchIv = null;
    target.searchTv = null;
    target.searchRl = null;
    target.titleLl = null;
    target.swipeRefresh = null;
    target.appBar = null;
    target.recyclerView = null;
    target.bodyRl = null;
    target.screeningLl = null;
    target.toolbarLayout = null;
    target.toTopIv = null;
    target.stairRv = null;
    target.banner = null;
    target.topbar = null;
    target.headLl = null;
    target.comprehensiveTv = null;
    target.hotTv = null;
    target.moneyTv = null;
    target.timeTv = null;

    // Each listener captured target, so removing the listeners drops the views' hold on the
    // fragment. The click fields are then cleared too.
    comprehensiveTvClick.setOnClickListener(null);
    comprehensiveTvClick = null;
    hotTvClick.setOnClickListener(null);
    hotTvClick = null;
    moneyTvClick.setOnClickListener(null);
    moneyTvClick = null;
    searchRlClick.setOnClickListener(null);
    searchRlClick = null;
    timeTvClick.setOnClickListener(null);
    timeTvClick = null;
    toTopIvClick.setOnClickListener(null);
    toTopIvClick = null;
    selectLlClick.setOnClickListener(null);
    selectLlClick = null;
  }
}
