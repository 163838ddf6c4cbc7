/*
 * Binds LocationFragment's views from the inflated layout. The constructor assigns recyclerView
 * and locationTv, then routes clicks on locaion_ll, clear_bt and sure_bt to onViewClicked through
 * debouncing listeners. It keeps each clicked view so that unbind can detach it.
 */
package com.lanvaren.questionandanswer.weight.screeningdialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  private View view7f0902ff;

  private View view7f09012b;

  private View view7f090516;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type; the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locaion_ll, "method 'onViewClicked'");
    view7f0902ff = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main loop has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.locationTv = null;

    // Listeners are removed and the references dropped, so no view keeps calling into a fragment
    // whose view is gone.
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
  }
}
