/*
 * Binds a FoundFragment's view fields to views in its inflated layout, sends taps on nine views to
 * the fragment's single onViewClicked method, and undoes all of it in unbind. The constructor
 * looks up each view by id in source and casts it to the field's type. For the clickable views, it
 * also keeps the view in a private field and attaches a debouncing click listener. unbind clears
 * the target's fields, removes those listeners and drops the kept references. Create one binding
 * after the layout exists and unbind it exactly once, because a second unbind throws.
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
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.lanvaren.questionandanswer.R;
import com.youth.banner.Banner;

public class FoundFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. unbind sets it back to null, and that null is
   * how a repeated unbind is detected.
   */
  private FoundFragment target;

  /**
   * The click views are kept here rather than read back from the target, so unbind can still
   * remove their listeners after the target's fields are nulled. select_ll has only this reference
   * and no field on the fragment.
   */
  private View codeIvClick;
  private View searchRlClick;
  private View messageIvClick;
  private View comprehensiveTvClick;
  private View hotTvClick;
  private View moneyTvClick;
  private View timeTvClick;
  private View toTopIvClick;
  private View selectLlClick;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    // foundTopView is declared as a plain View, so it is looked up without a cast.
    target.foundTopView = Utils.findRequiredView(source, R.id.found_top_view, "field 'foundTopView'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", QMUICollapsingTopBarLayout.class);
    // A view that is both a field and a click target is looked up once and then cast. The field
    // and the listener therefore share one instance, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.code_iv, "field 'codeIv' and method 'onViewClicked'");
    target.codeIv = Utils.castView(view, R.id.code_iv, "field 'codeIv'", ImageView.class);
    codeIvClick = view;
    // Each listener forwards the tapped view (p0) to the fragment, which tells the views apart by
    // that argument. The debouncing base class ignores taps that arrive in quick succession, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_rl, "field 'searchRl' and method 'onViewClicked'");
    target.searchRl = Utils.castView(view, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    searchRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_iv, "field 'messageIv' and method 'onViewClicked'");
    target.messageIv = Utils.castView(view, R.id.message_iv, "field 'messageIv'", ImageView.class);
    messageIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageNumTv = Utils.findRequiredViewAsType(source, R.id.message_num_tv, "field 'messageNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comprehensive_tv, "field 'comprehensiveTv' and method 'onViewClicked'");
    target.comprehensiveTv = Utils.castView(view, R.id.comprehensive_tv, "field 'comprehensiveTv'", TextView.class);
    comprehensiveTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "field 'hotTv' and method 'onViewClicked'");
    target.hotTv = Utils.castView(view, R.id.hot_tv, "field 'hotTv'", TextView.class);
    hotTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_tv, "field 'moneyTv' and method 'onViewClicked'");
    target.moneyTv = Utils.castView(view, R.id.money_tv, "field 'moneyTv'", TextView.class);
    moneyTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    timeTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'toTopIv' and method 'onViewClicked'");
    target.toTopIv = Utils.castView(view, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
    toTopIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.screeningLl = Utils.findRequiredViewAsType(source, R.id.screening_ll, "field 'screeningLl'", LinearLayout.class);
    target.bodyRl = Utils.findRequiredViewAsType(source, R.id.body_rl, "field 'bodyRl'", RelativeLayout.class);
    target.headLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'headLl'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // select_ll is looked up only to receive clicks, so the error text mentions the method and no
    // field.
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
    // The target is copied into a local and this.target is nulled before anything else. A repeated
    // call therefore fails at the null check instead of dereferencing click references that were
    // already cleared.
    FoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding the old view hierarchy after its view
    // is gone.
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.titleLl = null;
    target.foundTopView = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.codeIv = null;
    target.searchIv = null;
    target.searchTv = null;
    target.searchRl = null;
    target.messageIv = null;
    target.messageNumTv = null;
    target.comprehensiveTv = null;
    target.hotTv = null;
    target.moneyTv = null;
    target.timeTv = null;
    target.toTopIv = null;
    target.screeningLl = null;
    target.bodyRl = null;
    target.headLl = null;
    target.banner = null;

    // Each anonymous listener captures the target, so removing it breaks the link from the view
    // back to the fragment. The order matches the constructor's.
    codeIvClick.setOnClickListener(null);
    codeIvClick = null;
    searchRlClick.setOnClickListener(null);
    searchRlClick = null;
    messageIvClick.setOnClickListener(null);
    messageIvClick = null;
    comprehensiveTvClick.setOnClickListener(null);
    comprehensiveTvClick = null;
    hotTvClick.setOnClickListener(null);
    hotTvClick = null;
    moneyTvClick.setOnClickListener(null);
    moneyTvClick = null;
    timeTvClick.setOnClickListener(null);
    timeTvClick = null;
    toTopIvClick.setOnClickListener(null);
    toTopIvClick = null;
    selectLlClick.setOnClickListener(null);
    selectLlClick = null;
  }
}
