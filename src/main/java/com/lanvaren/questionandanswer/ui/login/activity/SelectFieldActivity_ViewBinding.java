/*
 * Connects SelectFieldActivity's two lists to their views and routes clicks on the next button,
 * through a debouncing listener, to its no-argument onViewClicked. unbind clears these fields and
 * the listener.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class SelectFieldActivity_ViewBinding implements Unbinder {
    private SelectFieldActivity target;

    private View view7f090370;

    public SelectFieldActivity_ViewBinding(SelectFieldActivity target) {
        // Uses the activity's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    public SelectFieldActivity_ViewBinding(final SelectFieldActivity target, View source) {
        this.target = target;

        View view;
        target.firstRv = Utils.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
        target.secondRv = Utils.findRequiredViewAsType(source, R.id.second_rv, "field 'secondRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked'");
        view7f090370 = view;
        // The listener drops the clicked view, because the target method takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectFieldActivity target = this.target;
        // A second call to unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstRv = null;
        target.secondRv = null;

        view7f090370.setOnClickListener(null);
        view7f090370 = null;
    }
}
