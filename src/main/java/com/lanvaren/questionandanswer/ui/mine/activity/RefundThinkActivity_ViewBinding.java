/*
 * Connects RefundThinkActivity's four text view fields and its click handler to views found under
 * a root view, and clears them again on unbind. Each lookup throws if the id is missing or the
 * view has the wrong type, so a layout without these ids fails when binding, not later. Both
 * buttons forward clicks to onViewClicked through a debouncing listener. Their references are
 * stored so unbind can remove those listeners. Unbind is allowed once only.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

public class RefundThinkActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the bindings as cleared.
   */
  private RefundThinkActivity target;

  /**
   * Back button reference, kept only so unbind can detach its listener.
   */
  private View view7f090087;

  private View view7f090432;

  public RefundThinkActivity_ViewBinding(RefundThinkActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RefundThinkActivity_ViewBinding(final RefundThinkActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.title_tv is missing or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", QMUIAlphaTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onViewClicked'");
    view7f090087 = view;
    // The debouncing listener ignores rapid repeat taps, so the event is not posted twice by one
    // double tap.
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
    RefundThinkActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tipTv = null;
    target.timeTv = null;
    target.priceTv = null;

    // Clearing the listeners stops the buttons from keeping the finished activity reachable.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
