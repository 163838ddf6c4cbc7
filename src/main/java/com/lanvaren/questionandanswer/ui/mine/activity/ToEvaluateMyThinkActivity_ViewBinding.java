/*
 * Connects ToEvaluateMyThinkActivity's annotated fields and its submit handler to views under a
 * root view, and removes that link when asked. The one-argument constructor searches the activity
 * window's decor view, so the content view must already be set. The two-argument form accepts any
 * root. unbind clears every reference the constructor set and may run only once.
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

public class ToEvaluateMyThinkActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ToEvaluateMyThinkActivity target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  private View submitBtView;

  public ToEvaluateMyThinkActivity_ViewBinding(ToEvaluateMyThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToEvaluateMyThinkActivity_ViewBinding(final ToEvaluateMyThinkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is missing from source or the view
    // is not of the given class, so a layout change shows up here rather than as a later null.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.topOneStart = Utils.findRequiredViewAsType(source, R.id.top_one_start, "field 'topOneStart'", AndRatingBar.class);
    target.topTwoStart = Utils.findRequiredViewAsType(source, R.id.top_two_start, "field 'topTwoStart'", AndRatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.startOne = Utils.findRequiredViewAsType(source, R.id.start_one, "field 'startOne'", AndRatingBar.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.evTime = Utils.findRequiredViewAsType(source, R.id.ev_time, "field 'evTime'", TextView.class);
    target.numOneTv = Utils.findRequiredViewAsType(source, R.id.start_num_one_tv, "field 'numOneTv'", TextView.class);
    target.numTwoTv = Utils.findRequiredViewAsType(source, R.id.start_num_two_tv, "field 'numTwoTv'", TextView.class);
    // Looked up without a type check, since only a click listener is attached to it.
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    submitBtView = view;
    // The debouncing listener ignores further taps until the current one has been dispatched, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call throw instead of touching
    // the views again.
    ToEvaluateMyThinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object is still
    // referenced.
    target.iconIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.titleTv = null;
    target.fieldTv = null;
    target.lengthTv = null;
    target.priceTv = null;
    target.topOneStart = null;
    target.topTwoStart = null;
    target.contentEt = null;
    target.startOne = null;
    target.contentTv = null;
    target.evTime = null;
    target.numOneTv = null;
    target.numTwoTv = null;

    // Removing the listener drops the button's reference back to the activity, which the anonymous
    // listener holds.
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
