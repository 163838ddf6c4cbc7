/*
 * Connects PublishThinkActivity to its layout: it looks up six views by id into the activity's
 * fields and sends clicks on six views to onViewClicked through debouncing listeners. Each
 * clickable view is kept in its own field so unbind can detach its listener later. unbind also
 * nulls the activity's view fields and may run only once.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class PublishThinkActivity_ViewBinding implements Unbinder {
  private PublishThinkActivity target;

  private View view7f090119;

  private View view7f0901df;

  private View view7f0902d2;

  private View view7f0904ca;

  private View view7f09049b;

  private View view7f0903e7;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * each required lookup throws when its id is missing.
   */
  public PublishThinkActivity_ViewBinding(PublishThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishThinkActivity_ViewBinding(final PublishThinkActivity target, View source) {
    this.target = target;

    View view;
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.detailEt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'detailEt'", EditText.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'priceEt'", EditText.class);
    target.timeLengthTv = Utils.findRequiredViewAsType(source, R.id.time_length_tv, "field 'timeLengthTv'", TextView.class);
    // check_iv is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.check_iv, "field 'checkIv' and method 'onViewClicked'");
    target.checkIv = Utils.castView(view, R.id.check_iv, "field 'checkIv'", ImageView.class);
    view7f090119 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are click targets only and are not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.field_ll, "method 'onViewClicked'");
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.length_ll, "method 'onViewClicked'");
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onViewClicked'");
    view7f0904ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_leave_bt, "method 'onViewClicked'");
    view7f09049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_bt, "method 'onViewClicked'");
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishThinkActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldTv = null;
    target.titleEt = null;
    target.detailEt = null;
    target.priceEt = null;
    target.timeLengthTv = null;
    target.checkIv = null;

    // Removing each listener drops the reference from the view back to the activity before the
    // stored view is released.
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
  }
}
