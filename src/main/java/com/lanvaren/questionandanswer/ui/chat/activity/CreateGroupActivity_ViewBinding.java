/*
 * Binds CreateGroupActivity's name and member-count TextViews. Clicks on the name_ll and member_ll
 * rows go to the activity's onClick(View), which tells them apart by view ID. Each row's view is
 * stored so unbind can remove its listener. unbind also nulls the two fields and throws if called
 * twice.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View nameLlView;

  private View memberLlView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", TextView.class);
    // The rows are click targets only, so they are looked up without being stored on the activity.
    view = Utils.findRequiredView(source, R.id.name_ll, "method 'onClick'");
    nameLlView = view;
    // Both listeners pass the clicked view through, so the single onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_ll, "method 'onClick'");
    memberLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.memberTv = null;

    // Detaching both listeners drops the rows' references to listeners that hold the activity.
    nameLlView.setOnClickListener(null);
    nameLlView = null;
    memberLlView.setOnClickListener(null);
    memberLlView = null;
  }
}
