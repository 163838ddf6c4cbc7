/*
 * Connects PublishFoundActivity to its layout. The constructor fills sixteen view fields on the
 * target and attaches debounced click listeners to twelve views, and every listener forwards the
 * clicked view to target.onViewClicked. Each listener view is also kept in a field of this class
 * so unbind can detach it. unbind clears the target's view fields and those listeners. A second
 * unbind call throws, because the first one nulls the target reference.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.suke.widget.SwitchButton;

/**
 * Binds the publish-demand screen's views to PublishFoundActivity's fields and routes its
 * clickable views to onViewClicked; unbind() undoes both and may run once.
 */
public class PublishFoundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private PublishFoundActivity target;

  /**
   * Each of these views holds a click listener and is kept only so unbind can remove it.
   */
  private View fieldLlClick;
  private View cityLlClick;
  private View periodTimeLlClick;
  private View lengthLlClick;
  private View sexLlClick;
  private View eduLlClick;
  private View personalCityLlClick;
  private View ageLlClick;
  private View publishBtClick;
  private View saveLeaveBtClick;
  private View serviceTvClick;
  private View checkIvClick;

  public PublishFoundActivity_ViewBinding(PublishFoundActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PublishFoundActivity_ViewBinding(final PublishFoundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with the quoted description if the id is missing from the layout
    // or the view has another type, instead of leaving the field null.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.detailEt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'detailEt'", EditText.class);
    target.periodTimeTv = Utils.findRequiredViewAsType(source, R.id.period_time_tv, "field 'periodTimeTv'", TextView.class);
    target.timeLengthTv = Utils.findRequiredViewAsType(source, R.id.time_length_tv, "field 'timeLengthTv'", TextView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'priceEt'", EditText.class);
    target.personalCityTv = Utils.findRequiredViewAsType(source, R.id.personal_city_tv, "field 'personalCityTv'", TextView.class);
    target.personalDetailEt = Utils.findRequiredViewAsType(source, R.id.personal_detail_et, "field 'personalDetailEt'", EditText.class);
    // check_iv is the one view that is both stored in a field and routed to onViewClicked. It is
    // therefore looked up untyped, cast afterwards and kept for unbind.
    view = Utils.findRequiredView(source, R.id.check_iv, "field 'checkIv' and method 'onViewClicked'");
    target.checkIv = Utils.castView(view, R.id.check_iv, "field 'checkIv'", ImageView.class);
    checkIvClick = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, and all such listeners share that state. Every listener calls
    // the same method, so onViewClicked must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.noNameSb = Utils.findRequiredViewAsType(source, R.id.no_name_sb, "field 'noNameSb'", SwitchButton.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    // From here on the views only get listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.field_ll, "method 'onViewClicked'");
    fieldLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClicked'");
    cityLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_time_ll, "method 'onViewClicked'");
    periodTimeLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.length_ll, "method 'onViewClicked'");
    lengthLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    sexLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onViewClicked'");
    eduLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_city_ll, "method 'onViewClicked'");
    personalCityLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_ll, "method 'onViewClicked'");
    ageLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_bt, "method 'onViewClicked'");
    publishBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_leave_bt, "method 'onViewClicked'");
    saveLeaveBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onViewClicked'");
    serviceTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishFoundActivity target = this.target;
    // Blocks a second unbind, which would otherwise dereference the click fields that the first
    // call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, the binding still counts as
    // used.
    this.target = null;

    // Drops the activity's references to views of this layout.
    target.rootRl = null;
    target.fieldTv = null;
    target.titleEt = null;
    target.cityTv = null;
    target.detailEt = null;
    target.periodTimeTv = null;
    target.timeLengthTv = null;
    target.priceEt = null;
    target.personalCityTv = null;
    target.personalDetailEt = null;
    target.checkIv = null;
    target.recyclerView = null;
    target.sexTv = null;
    target.noNameSb = null;
    target.ageTv = null;
    target.eduTv = null;

    // Each listener is removed before its reference is dropped, which also releases the anonymous
    // listener's hold on the target activity.
    fieldLlClick.setOnClickListener(null);
    fieldLlClick = null;
    cityLlClick.setOnClickListener(null);
    cityLlClick = null;
    periodTimeLlClick.setOnClickListener(null);
    periodTimeLlClick = null;
    lengthLlClick.setOnClickListener(null);
    lengthLlClick = null;
    sexLlClick.setOnClickListener(null);
    sexLlClick = null;
    eduLlClick.setOnClickListener(null);
    eduLlClick = null;
    personalCityLlClick.setOnClickListener(null);
    personalCityLlClick = null;
    ageLlClick.setOnClickListener(null);
    ageLlClick = null;
    publishBtClick.setOnClickListener(null);
    publishBtClick = null;
    saveLeaveBtClick.setOnClickListener(null);
    saveLeaveBtClick = null;
    serviceTvClick.setOnClickListener(null);
    serviceTvClick = null;
    checkIvClick.setOnClickListener(null);
    checkIvClick = null;
  }
}
