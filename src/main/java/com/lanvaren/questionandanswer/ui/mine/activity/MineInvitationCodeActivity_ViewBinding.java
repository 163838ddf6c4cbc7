/*
 * Fills six view fields of a MineInvitationCodeActivity by id and type, and wires the sweep_bt
 * button to the activity's no-argument onViewClicked through a debouncing listener. Only the
 * button is also held in this object, because unbind must remove its listener. The six fields live
 * on the activity and are simply set to null, so any activity callback that runs after unbind
 * finds them null.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInvitationCodeActivity_ViewBinding implements Unbinder {
  private MineInvitationCodeActivity target;

  private View sweepBt;

  public MineInvitationCodeActivity_ViewBinding(MineInvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInvitationCodeActivity_ViewBinding(final MineInvitationCodeActivity target, View source) {
    this.target = target;

    // iconIv is requested as a CircleImageView, so the view under icon_iv must be of that class or
    // the lookup throws.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'codeIv'", ImageView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sweep_bt, "method 'onViewClicked'");
    sweepBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineInvitationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.idTv = null;
    target.codeIv = null;
    target.moneyTv = null;

    // Removing the listener means a later click on the button no longer calls into the released
    // activity.
    sweepBt.setOnClickListener(null);
    sweepBt = null;
  }
}
