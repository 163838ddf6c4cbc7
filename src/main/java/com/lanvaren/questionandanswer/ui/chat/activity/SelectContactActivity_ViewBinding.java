/*
 * Connects SelectContactActivity to its layout. The constructor looks up the search field and the
 * list into the activity's fields, and sends clicks on the collection row and the create button to
 * its onClick through debouncing listeners. unbind undoes this once, clearing the fields and the
 * listeners.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  private View collectionLlView;

  private View creatBtView;

  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.collection_ll, "method 'onClick'");
    collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    SelectContactActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.recyclerView = null;

    // Listeners are removed before the views are dropped, so the views no longer hold a reference
    // to the activity.
    collectionLlView.setOnClickListener(null);
    collectionLlView = null;
    creatBtView.setOnClickListener(null);
    creatBtView = null;
  }
}
