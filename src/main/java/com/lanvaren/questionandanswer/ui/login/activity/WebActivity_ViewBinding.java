/*
 * Finds WebActivity's content text view and no-data layout under a source view and assigns them to
 * its fields. unbind nulls both fields and throws if called a second time.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        // Uses the activity's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.nodata_ll, "field 'noData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.noData = null;
    }
}
