/*
 * Binds GroupMemberActivity's recycler view from the layout into the activity field, and clears it
 * in unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        // Without an explicit root view, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if R.id.recycler_view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupMemberActivity target = this.target;
        // A second unbind throws, because target was already cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
