/*
 * Binds AgeFragment's views through ButterKnife. The constructor finds the two age fields and the
 * clear and confirm buttons, and sends both button clicks through a debouncing listener to
 * onViewClicked. unbind clears the fields and listeners once and throws if called again.
 */
package com.lanvaren.questionandanswer.weight.thinkscreeningdialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class AgeFragment_ViewBinding implements Unbinder {
  private AgeFragment target;

  private View view7f09012b;

  private View view7f090516;

  @UiThread
  public AgeFragment_ViewBinding(final AgeFragment target, View source) {
    this.target = target;

    View view;
    // Both fields must exist in the layout as EditText views, or binding throws here with the
    // named field in the message.
    target.minEt = Utils.findRequiredViewAsType(source, R.id.min_et, "field 'minEt'", EditText.class);
    target.maxEt = Utils.findRequiredViewAsType(source, R.id.max_et, "field 'maxEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_bt, "method 'onViewClicked'");
    view7f09012b = view;
    // The debouncing listener filters rapid repeated taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
    view7f090516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgeFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minEt = null;
    target.maxEt = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment.
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
  }
}
