/*
 * Binds OrderMyThinkActivity's tabLayout, viewPager and screenIv fields from a root view and
 * forwards taps on screen_iv to onViewClicked through a debouncing listener. unbind clears the
 * fields and removes that listener. It may run only once per binding.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

public class OrderMyThinkActivity_ViewBinding implements Unbinder {
    private OrderMyThinkActivity target;

    /**
     * Keeps the screen_iv view so unbind can still detach its listener after the target's fields
     * are nulled.
     */
    private View view7f0904a2;

    public OrderMyThinkActivity_ViewBinding(OrderMyThinkActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout resolve.
        this(target, target.getWindow().getDecorView());
    }

    public OrderMyThinkActivity_ViewBinding(final OrderMyThinkActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the screenIv field and the click hook.
        view = Utils.findRequiredView(source, R.id.screen_iv, "field 'screenIv' and method 'onViewClicked'");
        target.screenIv = Utils.castView(view, R.id.screen_iv, "field 'screenIv'", ImageView.class);
        view7f0904a2 = view;
        // The debouncing listener drops taps that arrive too quickly after one another. This keeps
        // onViewClicked from starting several fetches or opening the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderMyThinkActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.screenIv = null;

        // Detaching the listener drops its reference to the activity.
        view7f0904a2.setOnClickListener(null);
        view7f0904a2 = null;
    }
}
