/*
 * Binds PriceFragment's views from the inflated layout. The constructor assigns minEt and maxEt
 * and routes clicks on clear_bt and sure_bt to onViewClicked through debouncing listeners. unbind
 * clears the fields, detaches those listeners and drops every reference.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  private View view7f09012b;

  private View view7f090516;

  public PriceFragment_ViewBinding(final PriceFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if min_et is missing from the layout or is not an EditText.
    target.minEt = Utils.findRequiredViewAsType(source, R.id.min_et, "field 'minEt'", EditText.class);
    target.maxEt = Utils.findRequiredViewAsType(source, R.id.max_et, "field 'maxEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_bt, "method 'onViewClicked'");
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
    view7f090516 = view;
    // Debounced like clear_bt, so a fast double tap on sure_bt is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PriceFragment target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minEt = null;
    target.maxEt = null;

    // Removing the listeners stops the buttons from calling into the fragment once its view is
    // gone.
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
  }
}
