/*
 * Binds GroupCodeActivity's name text view and QR image view from the layout, and clears both
 * fields in unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class GroupCodeActivity_ViewBinding implements Unbinder {
    private GroupCodeActivity target;

    public GroupCodeActivity_ViewBinding(GroupCodeActivity target) {
        // Without an explicit root view, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GroupCodeActivity_ViewBinding(GroupCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or its view is the wrong
        // type.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.codeIv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'codeIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupCodeActivity target = this.target;
        // A second unbind throws, because target was already cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.codeIv = null;
    }
}
