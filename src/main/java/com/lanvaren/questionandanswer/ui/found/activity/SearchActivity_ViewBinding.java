/*
 * Binds the views of a SearchActivity layout to that activity's fields and sends clicks on eight
 * of them to its single onViewClicked method. The constructor looks up each id under a root view,
 * casts the result, and assigns it to the target. For each clickable view it also keeps its own
 * reference and installs a debouncing click listener. unbind undoes this: it nulls the target
 * fields, then detaches the listeners through the saved references. It can run only once per
 * binding, because a second call throws.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private SearchActivity target;

    /**
     * Each of these eight fields holds one clickable view separately from the target's field,
     * because unbind nulls the target fields before it detaches the listeners.
     */
    private View view93d;

    private View view8c9;

    private View view5d1;

    private View view4b2;

    private View view526;

    private View view674;

    private View viewb07;

    private View view654;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or the required lookups below throw.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and the first missing id or wrong view type throws, leaving the fields
     * assigned before it set on the target.
     */
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.topSearchView = Utils.findRequiredView(source, R.id.top_search_view, "field 'topSearchView'");
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        // The view is found once, with a message naming both the field and the method, and then
        // cast, so the same View object serves as the field and carries the listener.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
        target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
        view93d = view;
        // DebouncingOnClickListener ignores a further click until the current one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same method, so the passed view is the
                // activity's only way to tell which of the eight was clicked.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_ll, "field 'selectLl' and method 'onViewClicked'");
        target.selectLl = Utils.castView(view, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
        view8c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field only; list views get no click listener here.
        target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
        target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        view5d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
        target.wordLl = Utils.findRequiredViewAsType(source, R.id.word_ll, "field 'wordLl'", LinearLayout.class);
        target.resultsRv = Utils.findRequiredViewAsType(source, R.id.results_rv, "field 'resultsRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'toTopIv' and method 'onViewClicked'");
        target.toTopIv = Utils.castView(view, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
        view4b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.screeningLl = Utils.findRequiredViewAsType(source, R.id.screening_ll, "field 'screeningLl'", ShadowLayout.class);
        target.resultsRl = Utils.findRequiredViewAsType(source, R.id.results_rl, "field 'resultsRl'", RelativeLayout.class);
        // The four text views from here on are each bound with the QMUIAlphaTextView type and
        // wired to onViewClicked like the views above.
        view = Utils.findRequiredView(source, R.id.comprehensive_tv, "field 'comprehensiveTv' and method 'onViewClicked'");
        target.comprehensiveTv = Utils.castView(view, R.id.comprehensive_tv, "field 'comprehensiveTv'", QMUIAlphaTextView.class);
        view526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_tv, "field 'hotTv' and method 'onViewClicked'");
        target.hotTv = Utils.castView(view, R.id.hot_tv, "field 'hotTv'", QMUIAlphaTextView.class);
        view674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_tv, "field 'moneyTv' and method 'onViewClicked'");
        target.moneyTv = Utils.castView(view, R.id.money_tv, "field 'moneyTv'", QMUIAlphaTextView.class);
        viewb07 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
        target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", QMUIAlphaTextView.class);
        view654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last lookup; it throws if the layout lacks swipe_refresh, after all eight listeners
        // are already installed.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the check above.
        this.target = null;

        // Nulling the target's view fields lets the activity drop its references to this layout's
        // views.
        target.topSearchView = null;
        target.searchIv = null;
        target.searchEt = null;
        target.searchTv = null;
        target.selectLl = null;
        target.hotRv = null;
        target.deleteIv = null;
        target.historyRv = null;
        target.wordLl = null;
        target.resultsRv = null;
        target.toTopIv = null;
        target.screeningLl = null;
        target.resultsRl = null;
        target.comprehensiveTv = null;
        target.hotTv = null;
        target.moneyTv = null;
        target.timeTv = null;
        target.swipeRefresh = null;

        // Each anonymous listener captures the target, so detaching it and nulling the saved view
        // removes the last references this binding holds.
        view93d.setOnClickListener(null);
        view93d = null;
        view8c9.setOnClickListener(null);
        view8c9 = null;
        view5d1.setOnClickListener(null);
        view5d1 = null;
        view4b2.setOnClickListener(null);
        view4b2 = null;
        view526.setOnClickListener(null);
        view526 = null;
        view674.setOnClickListener(null);
        view674 = null;
        viewb07.setOnClickListener(null);
        viewb07 = null;
        view654.setOnClickListener(null);
        view654 = null;
    }
}
