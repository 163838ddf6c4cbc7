/*
 * Links SettingActivity's annotated fields and click handler to views found under a root view.
 * Each of the six clickable views forwards its click to onViewClicked through a debouncing
 * listener and is kept in its own field. unbind uses those fields to detach the listeners, and it
 * also nulls the activity's view fields. A second unbind call throws.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener.
   */
  private View view2131296835;

  private View view2131296604;

  private View view2131296677;

  private View view2131297214;

  private View view2131297854;

  private View view2131297325;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the source view; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView before assigning it.
    target.iconIv = Utils.castView(view, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    view2131296835 = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.proTv = Utils.findRequiredViewAsType(source, R.id.pro_tv, "field 'proTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversion_bt, "field 'conversionBt' and method 'onViewClicked'");
    target.conversionBt = Utils.castView(view, R.id.conversion_bt, "field 'conversionBt'", Button.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weChatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'weChatTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    // This row has a click handler but no field, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.edit_data_ll, "method 'onViewClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_ll, "method 'onViewClicked'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "method 'onViewClicked'");
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_ll, "method 'onViewClicked'");
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields also makes the weChatTv null check in the activity skip delayed work
    // after unbind.
    target.iconIv = null;
    target.proTv = null;
    target.nameTv = null;
    target.idTv = null;
    target.conversionBt = null;
    target.weChatTv = null;
    target.qqTv = null;

    // Removing each listener drops its reference to the activity held by the view.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297854.setOnClickListener(null);
    view2131297854 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
