/*
 * Attaches ToEvaluateThinkActivity's annotated fields to views found under a root view and routes
 * submit_bt clicks to onViewClicked. With the one-argument form, construct it only after the
 * activity's content view is set. Call unbind at most once; it clears the fields and detaches the
 * listener.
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

public class ToEvaluateThinkActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are gone.
   */
  private ToEvaluateThinkActivity target;

  private View submitBtView;

  public ToEvaluateThinkActivity_ViewBinding(ToEvaluateThinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToEvaluateThinkActivity_ViewBinding(final ToEvaluateThinkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if its id is missing from source or the view
    // has the wrong class.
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
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    submitBtView = view;
    // Debounced, so rapid repeat taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ToEvaluateThinkActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listener drops the button's hold on the activity through the anonymous class.
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
