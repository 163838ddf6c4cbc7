/*
 * Binds SexFragment's views through ButterKnife. The constructor finds the RecyclerView and the
 * clear and confirm buttons in the inflated view, and sends both button clicks through a
 * debouncing listener to onViewClicked. unbind undoes this once.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class SexFragment_ViewBinding implements Unbinder {
  private SexFragment target;

  private View view7f09012b;

  private View view7f090516;

  @UiThread
  public SexFragment_ViewBinding(final SexFragment target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or is not a RecyclerView, so a layout mismatch shows up
    // at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
    SexFragment target = this.target;
    // A null target means the bindings were already released, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
  }
}
