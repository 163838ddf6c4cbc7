/*
 * Binds ToEvaluateBidActivity's annotated fields and its submit click handler to the views of a
 * layout. The constructor resolves each id against the source view and assigns the typed result to
 * the activity's field; a missing or mistyped view throws at once, naming the field. The submit
 * button gets a debouncing listener that forwards clicks to onViewClicked. unbind nulls every
 * bound field, removes the listener, and refuses a second call.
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

public class ToEvaluateBidActivity_ViewBinding implements Unbinder {
  private ToEvaluateBidActivity target;

  /**
   * Holds the submit button so unbind can detach its click listener later.
   */
  private View view7f090515;

  public ToEvaluateBidActivity_ViewBinding(ToEvaluateBidActivity target) {
    // The one-argument form searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ToEvaluateBidActivity_ViewBinding(final ToEvaluateBidActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears in the exception message when this lookup fails, identifying the
    // field.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The two read-only rating bars are bound the same way as the input bar startOne; each one
    // must be an AndRatingBar in the layout.
    target.topOneStart = Utils.findRequiredViewAsType(source, R.id.top_one_start, "field 'topOneStart'", AndRatingBar.class);
    target.topTwoStart = Utils.findRequiredViewAsType(source, R.id.top_two_start, "field 'topTwoStart'", AndRatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.buyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", TextView.class);
    target.startOne = Utils.findRequiredViewAsType(source, R.id.start_one, "field 'startOne'", AndRatingBar.class);
    target.oneTime = Utils.findRequiredViewAsType(source, R.id.one_time, "field 'oneTime'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.numOneTv = Utils.findRequiredViewAsType(source, R.id.start_num_one_tv, "field 'numOneTv'", TextView.class);
    target.numTwoTv = Utils.findRequiredViewAsType(source, R.id.start_num_two_tv, "field 'numTwoTv'", TextView.class);
    // The button is looked up as a plain View, because only its click events are needed.
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    view7f090515 = view;
    // Debouncing suppresses rapid repeated taps, so a quick double tap does not send the review
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToEvaluateBidActivity target = this.target;
    // A cleared target means unbind already ran; a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call reaches the check above.
    this.target = null;

    // Nulling each bound field lets the views be released along with the activity.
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
    target.buyTime = null;
    target.startOne = null;
    target.oneTime = null;
    target.contentTv = null;
    target.numOneTv = null;
    target.numTwoTv = null;

    // The listener is removed because its anonymous handler holds the activity through the final
    // target parameter.
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
  }
}
