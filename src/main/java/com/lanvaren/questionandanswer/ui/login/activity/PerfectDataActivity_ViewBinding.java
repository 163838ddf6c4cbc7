/*
 * Wires PerfectDataActivity's views to its fields and click handler. The constructor looks up each
 * required view by id, assigns it to the activity's package-visible fields, and routes seven
 * views' clicks through DebouncingOnClickListener to onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and it can run only once.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerfectDataActivity_ViewBinding implements Unbinder {
  private PerfectDataActivity target;

  /**
   * Kept only so unbind can detach listeners; the edu, date, city and sure views have listeners
   * but no field on the activity.
   */
  private View iconIvView;
  private View manBtView;
  private View womanBtView;
  private View eduLlView;
  private View dateLlView;
  private View cityLlView;
  private View sureBtView;

  public PerfectDataActivity_ViewBinding(PerfectDataActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectDataActivity_ViewBinding(final PerfectDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onViewClicked'");
    target.iconIv = Utils.castView(view, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    iconIvView = view;
    // The debouncing listener ignores a click that follows another too quickly, so fast double
    // taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.dateEt = Utils.findRequiredViewAsType(source, R.id.date_et, "field 'dateEt'", TextView.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'cityEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.man_bt, "field 'manBt' and method 'onViewClicked'");
    target.manBt = Utils.castView(view, R.id.man_bt, "field 'manBt'", Button.class);
    manBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_bt, "field 'womanBt' and method 'onViewClicked'");
    target.womanBt = Utils.castView(view, R.id.woman_bt, "field 'womanBt'", Button.class);
    womanBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_et, "field 'eduTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onViewClicked'");
    eduLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_ll, "method 'onViewClicked'");
    dateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClicked'");
    cityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
    sureBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectDataActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameEt = null;
    target.dateEt = null;
    target.cityEt = null;
    target.manBt = null;
    target.womanBt = null;
    target.eduTv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, along with
    // the stored views.
    iconIvView.setOnClickListener(null);
    iconIvView = null;
    manBtView.setOnClickListener(null);
    manBtView = null;
    womanBtView.setOnClickListener(null);
    womanBtView = null;
    eduLlView.setOnClickListener(null);
    eduLlView = null;
    dateLlView.setOnClickListener(null);
    dateLlView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
