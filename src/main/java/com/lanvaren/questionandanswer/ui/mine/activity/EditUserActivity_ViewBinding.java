/*
 * Connects EditUserActivity to its layout. The constructor finds each annotated view and stores it
 * in the activity's fields, then attaches click listeners to the four picker rows and the save
 * button, all of which call onViewClicked. The clickable views are kept in fields so unbind can
 * detach their listeners and release the activity, and unbind may run only once.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  /**
   * Kept for unbind so its listener can be removed; the four fields below serve the same purpose.
   */
  private View view7f090172;

  private View view7f0904cf;

  private View view7f090126;

  private View view7f0901b1;

  private View view7f090396;

  public EditUserActivity_ViewBinding(EditUserActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the view is missing or of another
    // type.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'positionEt'", EditText.class);
    target.cardIdEt = Utils.findRequiredViewAsType(source, R.id.card_id_et, "field 'cardIdEt'", EditText.class);
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date_ll, "method 'onViewClicked'");
    view7f090172 = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClicked'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onViewClicked'");
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_bt, "method 'onViewClicked'");
    view7f090396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views once binding ends.
    target.nameEt = null;
    target.dateTv = null;
    target.sexTv = null;
    target.cityTv = null;
    target.companyEt = null;
    target.positionEt = null;
    target.cardIdEt = null;
    target.eduTv = null;
    target.recyclerView = null;
    target.recyclerViewTwo = null;

    // Removing each listener ends its hold on target, so the activity can be garbage-collected.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
  }
}
