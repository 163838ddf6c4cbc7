/*
 * Binds ToEvaluateActivity's annotated fields and its submit click handler to the views of a
 * layout. The constructor looks up each view id in the source view and writes the result into the
 * activity's field. It also attaches a debouncing listener to the submit button that forwards
 * clicks to onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import per.wsj.library.AndRatingBar;

public class ToEvaluateActivity_ViewBinding implements Unbinder {
  private ToEvaluateActivity target;

  /**
   * Keeps the submit button so unbind can remove the listener that refers back to the activity.
   */
  private View view7f090515;

  public ToEvaluateActivity_ViewBinding(ToEvaluateActivity target) {
    // With no explicit root, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ToEvaluateActivity_ViewBinding(final ToEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted field name identifies which binding failed.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.startOne = Utils.findRequiredViewAsType(source, R.id.start_one, "field 'startOne'", AndRatingBar.class);
    target.startTwo = Utils.findRequiredViewAsType(source, R.id.start_two, "field 'startTwo'", AndRatingBar.class);
    // The submit button is only looked up as a View, because the handler needs nothing beyond
    // click events.
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    view7f090515 = view;
    // The debouncing listener suppresses rapid repeated clicks, which keeps a double tap from
    // starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToEvaluateActivity target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.titleTv = null;
    target.fieldTv = null;
    target.lengthTv = null;
    target.priceTv = null;
    target.contentEt = null;
    target.startOne = null;
    target.startTwo = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // click handler.
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
  }
}
