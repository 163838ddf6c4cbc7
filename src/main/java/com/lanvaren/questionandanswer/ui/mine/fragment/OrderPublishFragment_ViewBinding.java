/*
 * Binds OrderPublishFragment's three view fields to views in its inflated layout and clears them
 * again on unbind.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class OrderPublishFragment_ViewBinding implements Unbinder {
    private OrderPublishFragment target;

    public OrderPublishFragment_ViewBinding(OrderPublishFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OrderPublishFragment target = this.target;
        // Clearing target below makes a second unbind fail here rather than pass unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
        target.rootRl = null;
    }
}
