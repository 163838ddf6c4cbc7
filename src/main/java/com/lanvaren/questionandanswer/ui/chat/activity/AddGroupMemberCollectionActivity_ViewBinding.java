/*
 * Binds AddGroupMemberCollectionActivity's list field. It attaches a debounced listener on the
 * confirm button that calls the activity's onClick. unbind nulls the field and the listener, and
 * throws IllegalStateException if called a second time.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class AddGroupMemberCollectionActivity_ViewBinding implements Unbinder {
  private AddGroupMemberCollectionActivity target;

  private View view7f090164;

  public AddGroupMemberCollectionActivity_ViewBinding(AddGroupMemberCollectionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupMemberCollectionActivity_ViewBinding(final AddGroupMemberCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field or method when an id is missing from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
    AddGroupMemberCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
