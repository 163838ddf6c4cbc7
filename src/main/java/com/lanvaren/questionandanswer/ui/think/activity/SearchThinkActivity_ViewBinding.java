/*
 * Fills the search screen's view fields on the activity while the object is being built. Lookups
 * go through Butter Knife's Utils, which throws if an id is missing from the layout or the view
 * has the wrong type. A view that is both a field and a click target is found once, cast, kept in
 * a private field ending in Click and given a DebouncingOnClickListener; no_bt and yes_bt are
 * click targets only. unbind() first clears the target's fields and then removes each listener
 * through those kept views, so every listener added here needs its own Click field and its own
 * clear below.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * Binds the topic search screen's views to SearchThinkActivity's fields and routes its clickable
 * views to onViewClicked; unbind() undoes both and may run once.
 */
public class SearchThinkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null here means the bindings are gone, and a second unbind() then
   * throws.
   */
  private SearchThinkActivity target;

  /**
   * The clicked views are kept here rather than read back from the target. unbind() nulls the
   * target's fields before removing listeners, and no_bt and yes_bt have no target field at all.
   */
  private View comprehensiveTvClick;
  private View hotTvClick;
  private View moneyTvClick;
  private View timeTvClick;
  private View noBtClick;
  private View yesBtClick;
  private View selectLlClick;
  private View toTopIvClick;
  private View searchTvClick;
  private View deleteIvClick;

  /**
   * Searches from the window's decor view, so this form works only after the activity's content
   * view is set; before that the required lookups throw.
   */
  public SearchThinkActivity_ViewBinding(SearchThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source. The description string is what a failed lookup names in
   * its error.
   */
  public SearchThinkActivity_ViewBinding(final SearchThinkActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, so no type cast is checked.
    target.topSearchView = Utils.findRequiredView(source, R.id.top_search_view, "field 'topSearchView'");
    // Looked up once as a View so the same instance can be cast into the field and also get the
    // listener.
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'toTopIv' and method 'onViewClicked'");
    target.toTopIv = Utils.castView(view, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
    toTopIvClick = view;
    // DebouncingOnClickListener ignores clicks on any bound view until the main thread runs the
    // re-enable it posts after the first click, so a fast double tap reaches onViewClicked once.
    // The view is passed on so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the checked cast in one step for views that get
    // no listener.
    target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.resultsRl = Utils.findRequiredViewAsType(source, R.id.results_rl, "field 'resultsRl'", RelativeLayout.class);
    target.resultsRv = Utils.findRequiredViewAsType(source, R.id.results_rv, "field 'resultsRv'", RecyclerView.class);
    // screening_ll must be a ShadowLayout in the layout, or the cast fails when the screen is
    // bound.
    target.screeningLl = Utils.findRequiredViewAsType(source, R.id.screening_ll, "field 'screeningLl'", ShadowLayout.class);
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
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", QMUIAlphaTextView.class);
    timeTvClick = view;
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
    view = Utils.findRequiredView(source, R.id.select_ll, "field 'selectLl' and method 'onViewClicked'");
    target.selectLl = Utils.castView(view, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
    selectLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.wordLl = Utils.findRequiredViewAsType(source, R.id.word_ll, "field 'wordLl'", LinearLayout.class);
    target.stairRv = Utils.findRequiredViewAsType(source, R.id.stair_rv, "field 'stairRv'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Only routes clicks, since the activity has no field for this view, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.no_bt, "method 'onViewClicked'");
    noBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_bt, "method 'onViewClicked'");
    yesBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the clears below still reach the activity.
    SearchThinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references into the view tree.
    target.topSearchView = null;
    target.toTopIv = null;
    target.deleteIv = null;
    target.searchTv = null;
    target.hotRv = null;
    target.historyRv = null;
    target.resultsRl = null;
    target.resultsRv = null;
    target.screeningLl = null;
    target.comprehensiveTv = null;
    target.hotTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.selectLl = null;
    target.swipeRefresh = null;
    target.searchIv = null;
    target.searchEt = null;
    target.wordLl = null;
    target.stairRv = null;
    target.recyclerView = null;
    target.drawerLayout = null;

    // Each listener holds the target, so removing it through the stored view stops the views from
    // keeping the activity reachable. Nulling the stored view drops this binding's own reference
    // to it.
    comprehensiveTvClick.setOnClickListener(null);
    comprehensiveTvClick = null;
    hotTvClick.setOnClickListener(null);
    hotTvClick = null;
    moneyTvClick.setOnClickListener(null);
    moneyTvClick = null;
    timeTvClick.setOnClickListener(null);
    timeTvClick = null;
    noBtClick.setOnClickListener(null);
    noBtClick = null;
    yesBtClick.setOnClickListener(null);
    yesBtClick = null;
    selectLlClick.setOnClickListener(null);
    selectLlClick = null;
    toTopIvClick.setOnClickListener(null);
    toTopIvClick = null;
    searchTvClick.setOnClickListener(null);
    searchTvClick = null;
    deleteIvClick.setOnClickListener(null);
    deleteIvClick = null;
  }
}
