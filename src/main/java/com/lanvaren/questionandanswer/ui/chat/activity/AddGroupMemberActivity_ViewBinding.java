/*
 * Binds AddGroupMemberActivity to its layout. The constructors look up the search field and list
 * by id into the activity's fields. They also attach debounced click listeners on the collection
 * row and the create button, and both listeners forward to the activity's onClick. unbind reverses
 * this, and because it nulls target first, a second call throws IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  private AddGroupMemberActivity target;

  /**
   * Kept so unbind can detach the listener from the collection row.
   */
  private View view7f090139;

  private View view7f090164;

  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the field or method when its id is
    // missing from the layout.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.collection_ll, "method 'onClick'");
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creat_bt, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.recyclerView = null;

    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
