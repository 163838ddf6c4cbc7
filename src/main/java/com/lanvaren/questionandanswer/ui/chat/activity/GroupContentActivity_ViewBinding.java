/*
 * Binds GroupContentActivity's text view from the layout into nameEt, and clears it in unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class GroupContentActivity_ViewBinding implements Unbinder {
    private GroupContentActivity target;

    public GroupContentActivity_ViewBinding(GroupContentActivity target) {
        // Without an explicit root view, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GroupContentActivity_ViewBinding(GroupContentActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if R.id.name_et is missing or is not a TextView.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupContentActivity target = this.target;
        // A second unbind throws, because target was already cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEt = null;
    }
}
