/*
 * Binds the description field of AlertGroupContentActivity by id, and the one-argument constructor
 * uses the window's decor view as the root. unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class AlertGroupContentActivity_ViewBinding implements Unbinder {
  private AlertGroupContentActivity target;

  public AlertGroupContentActivity_ViewBinding(AlertGroupContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertGroupContentActivity_ViewBinding(AlertGroupContentActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when name_et is missing from the layout.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AlertGroupContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
  }
}
