/*
 * Finds the avatar, name, sex icon, ID, QR image and scan button views by id in a root view and
 * assigns them to the activity's fields. It routes scan button clicks to onViewClicked. Unbinding
 * nulls those fields and detaches the click listener.
 */
package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCodeActivity_ViewBinding implements Unbinder {
  private MineCodeActivity target;

  private View sweepBtView;

  public MineCodeActivity_ViewBinding(MineCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCodeActivity_ViewBinding(final MineCodeActivity target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'codeIv'", ImageView.class);
    // One lookup serves both the button field and its click handler, and the view is kept so
    // unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.sweep_bt, "field 'sweepBt' and method 'onViewClicked'");
    target.sweepBt = Utils.castView(view, R.id.sweep_bt, "field 'sweepBt'", Button.class);
    sweepBtView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap opens the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineCodeActivity target = this.target;
    // Unbinding twice throws rather than nulling fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.idTv = null;
    target.codeIv = null;
    target.sweepBt = null;

    // Clearing the listener drops the view's reference to the activity through the click callback.
    sweepBtView.setOnClickListener(null);
    sweepBtView = null;
  }
}
