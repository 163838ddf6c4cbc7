/*
 * Binds CreateGroupNameActivity's name field to the EditText with ID name_et under the source
 * view, by default the decor view, and clears it on unbind.
 */
package com.lanvaren.questionandanswer.ui.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class CreateGroupNameActivity_ViewBinding implements Unbinder {
  private CreateGroupNameActivity target;

  @UiThread
  public CreateGroupNameActivity_ViewBinding(CreateGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupNameActivity_ViewBinding(CreateGroupNameActivity target, View source) {
    this.target = target;

    // Throws, naming 'nameEt', when name_et is missing or is not an EditText.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupNameActivity target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
  }
}
