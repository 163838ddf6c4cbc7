/*
 * Links ComplaintsActivity's recyclerView and sureBt fields to views under a root by id, and
 * connects taps on the button to onViewClicked. The click handler ignores a tap that arrives
 * before the previous one has finished, so a double tap does not submit twice. unbind sets both
 * fields to null, removes the click listener, and throws if called a second time.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.lanvaren.questionandanswer.R;

public class ComplaintsActivity_ViewBinding implements Unbinder {
  private ComplaintsActivity target;

  /**
   * Kept apart from target.sureBt so that unbind can still remove the listener after that field is
   * cleared.
   */
  private View sureBtClickView;

  public ComplaintsActivity_ViewBinding(ComplaintsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintsActivity_ViewBinding(final ComplaintsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up once and then used both for the typed sureBt field and as the click source.
    View view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
    target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", QMUIAlphaButton.class);
    sureBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sureBt = null;

    // Removing the listener ends the button's hold on the activity through the click handler.
    sureBtClickView.setOnClickListener(null);
    sureBtClickView = null;
  }
}
