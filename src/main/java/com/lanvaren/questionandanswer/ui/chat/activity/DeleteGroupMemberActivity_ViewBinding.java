/*
 * Binds DeleteGroupMemberActivity's recycler view from its layout into the activity field, and
 * clears that field again in unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class DeleteGroupMemberActivity_ViewBinding implements Unbinder {
    private DeleteGroupMemberActivity target;

    public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target) {
        // Without an explicit root view, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout has no R.id.recycler_view or that view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeleteGroupMemberActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
