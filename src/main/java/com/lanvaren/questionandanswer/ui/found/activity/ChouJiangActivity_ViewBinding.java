/*
 * Links ChouJiangActivity's web view, spacer view and back icon to views under a root by id. The
 * lookup fails if an id is missing, or if a typed field finds a view of another type. The
 * one-argument constructor searches the window's decor view. unbind sets all three fields back to
 * null and throws if called a second time.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.weight.ProgressWebView;

public class ChouJiangActivity_ViewBinding implements Unbinder {
  private ChouJiangActivity target;

  public ChouJiangActivity_ViewBinding(ChouJiangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChouJiangActivity_ViewBinding(ChouJiangActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    // topViewChou is declared as a plain View, so it is looked up without a type check or cast.
    target.topViewChou = Utils.findRequiredView(source, R.id.top_view_chou, "field 'topViewChou'");
    target.leftViewa = Utils.findRequiredViewAsType(source, R.id.imageView_left_titlebaraaa, "field 'leftViewa'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChouJiangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topViewChou = null;
    target.leftViewa = null;
  }
}
