/*
 * ButterKnife binding for ProgressWebView: it looks up the web view and progress bar by id within
 * the view itself, and unbind drops both references.
 */
package com.lanvaren.questionandanswer.weight;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class ProgressWebView_ViewBinding implements Unbinder {
  private ProgressWebView target;

  public ProgressWebView_ViewBinding(ProgressWebView target) {
    // The target serves as its own source view.
    this(target, target);
  }

  public ProgressWebView_ViewBinding(ProgressWebView target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the quoted field name in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWeb_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProgressWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind call fails the check above instead of clearing twice.
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
