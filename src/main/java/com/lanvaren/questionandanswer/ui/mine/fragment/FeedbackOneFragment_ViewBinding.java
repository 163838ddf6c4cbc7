/*
 * Binds FeedbackOneFragment's two lists and two text inputs from source into its fields. Debounced
 * clicks on submit_bt go to the no-argument onViewClicked. unbind, allowed once, nulls those
 * fields and detaches the submit listener.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class FeedbackOneFragment_ViewBinding implements Unbinder {
  private FeedbackOneFragment target;

  /**
   * Kept only so unbind can detach the submit listener, since the fragment has no field for this
   * button.
   */
  private View submitBtView;

  public FeedbackOneFragment_ViewBinding(final FeedbackOneFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.detailEt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'detailEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackOneFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.typeRv = null;
    target.detailEt = null;
    target.phoneEt = null;

    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
