/*
 * Wires AlertGroupNameActivity's name field to the view with ID name_et under a source view. By
 * default that source is the activity's decor view. The field is cleared again on unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class AlertGroupNameActivity_ViewBinding implements Unbinder {
  private AlertGroupNameActivity target;

  @UiThread
  public AlertGroupNameActivity_ViewBinding(AlertGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertGroupNameActivity_ViewBinding(AlertGroupNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming 'nameEt', if the layout lacks name_et or that view is
    // not an EditText.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertGroupNameActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
  }
}
