/*
 * ButterKnife binding that fills ProgressWebViewTwo's web view and progress bar fields from its
 * own view tree and clears them again on unbind.
 */
package com.lanvaren.questionandanswer.weight;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class ProgressWebViewTwo_ViewBinding implements Unbinder {
  private ProgressWebViewTwo target;

  public ProgressWebViewTwo_ViewBinding(ProgressWebViewTwo target) {
    // With one argument, the target view is also the root searched for its children.
    this(target, target);
  }

  public ProgressWebViewTwo_ViewBinding(ProgressWebViewTwo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWeb_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProgressWebViewTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
