/*
 * Connects RefundActivity's annotated view fields and click handler to views found under a root
 * view, and later releases them. The constructor looks up four text views and two buttons by id,
 * and it fails at once if any view is missing or has the wrong type. Clicks on both buttons are
 * routed to onViewClicked through a listener that filters out rapid repeat clicks. The two button
 * references are kept so unbind can detach those listeners. Unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind runs, which is how a second unbind is
   * detected.
   */
  private RefundActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view7f090087;

  private View view7f090432;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the tree or the view cannot be cast to the field's type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", QMUIAlphaTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onViewClicked'");
    view7f090087 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the publish
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_publish_bt, "method 'onViewClicked'");
    view7f090432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tipTv = null;
    target.timeTv = null;
    target.priceTv = null;

    // Removing the listeners breaks the link from the buttons back to the activity.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
