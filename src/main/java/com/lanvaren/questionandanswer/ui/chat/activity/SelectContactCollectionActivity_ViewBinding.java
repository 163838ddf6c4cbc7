/*
 * Connects SelectContactCollectionActivity to its layout by looking up the list into recyclerView
 * and sending debounced create-button clicks to onClick; unbind clears both and may run only once.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class SelectContactCollectionActivity_ViewBinding implements Unbinder {
  private SelectContactCollectionActivity target;

  private View creatBtView;

  public SelectContactCollectionActivity_ViewBinding(SelectContactCollectionActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactCollectionActivity_ViewBinding(final SelectContactCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.creat_bt, "method 'onClick'");
    creatBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectContactCollectionActivity target = this.target;
    // Throws on a second unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    creatBtView.setOnClickListener(null);
    creatBtView = null;
  }
}
