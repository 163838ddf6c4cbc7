/*
 * Binds the fragment's two view fields to views in the inflated layout and clears them again. The
 * constructor finds recyclerView and swipe_refresh in source and fails if either is missing or of
 * the wrong type. unbind sets both fields and the stored target to null, and a second call throws
 * IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class OrderMyThinkFragment_ViewBinding implements Unbinder {
    private OrderMyThinkFragment target;

    public OrderMyThinkFragment_ViewBinding(OrderMyThinkFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrderMyThinkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
