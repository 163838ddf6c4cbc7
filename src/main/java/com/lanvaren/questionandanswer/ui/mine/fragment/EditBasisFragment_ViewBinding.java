/*
 * Connects EditBasisFragment to its inflated layout. The constructor looks up ten views by id and
 * stores them in the fragment's fields. It then gives the date, sex, city and education rows and
 * the submit button each a debouncing click listener, and every one of these calls the fragment's
 * onViewClicked with the clicked view. unbind undoes all of this and may run only once.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class EditBasisFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null on unbind, and a null value marks
   * the binding as already cleared.
   */
  private EditBasisFragment target;

  /**
   * Each of these five fields keeps one clickable view so that unbind can remove its listener
   * later.
   */
  private View view7f090172;

  private View view7f0904cf;

  private View view7f090126;

  private View view7f0901b1;

  private View view7f090396;

  public EditBasisFragment_ViewBinding(final EditBasisFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has the wrong
    // type, so the layout must contain every one of these ids.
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
    // The debouncing listener drops rapid repeated taps, and it passes the clicked view on so that
    // the switch in onViewClicked can pick the branch by id.
    view = Utils.findRequiredView(source, R.id.date_ll, "method 'onViewClicked'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClicked'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onViewClicked'");
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit button goes through the same handler, where it starts validation and the save.
    view = Utils.findRequiredView(source, R.id.over_bt, "method 'onViewClicked'");
    view7f090396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditBasisFragment target = this.target;
    // A second unbind call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from holding references to the fragment once it is
    // unbound.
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
