/*
 * Links ADActivity's webView field to the view with id web_view and clears it again in unbind. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set first.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.weight.ProgressWebView;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  public ADActivity_ViewBinding(ADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running again.
    this.target = null;

    target.webView = null;
  }
}
