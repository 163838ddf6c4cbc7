/*
 * Binds the picker fragment's two lists and its clear and confirm buttons from a root view, and
 * routes both button clicks to onViewClicked through listeners that filter repeated clicks. unbind
 * reverses all of this and may run only once.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class DemandFragment_ViewBinding implements Unbinder {
    private DemandFragment target;

    /**
     * Keeps both button views so that unbind can remove their listeners.
     */
    private View view7f09012b;
    private View view7f090516;

    @UiThread
    public DemandFragment_ViewBinding(final DemandFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description when the id is missing or the
        // view has the wrong type.
        target.firstRv = Utils.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
        target.secondRv = Utils.findRequiredViewAsType(source, R.id.second_rv, "field 'secondRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.clear_bt, "method 'onViewClicked'");
        view7f09012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
        view7f090516 = view;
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
        DemandFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstRv = null;
        target.secondRv = null;

        // Clearing the listeners drops the buttons' references back to the fragment.
        view7f09012b.setOnClickListener(null);
        view7f09012b = null;
        view7f090516.setOnClickListener(null);
        view7f090516 = null;
    }
}
