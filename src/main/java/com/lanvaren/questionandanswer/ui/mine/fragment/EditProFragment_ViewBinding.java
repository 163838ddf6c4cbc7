/*
 * Connects EditProFragment to its inflated layout. The constructor looks up each required view in
 * source and stores the typed widgets in the fragment's fields. It routes clicks on eight views to
 * the fragment's single onViewClicked(View), which tells the controls apart by the view it
 * receives. Two of those clickable views, edu_ll and over_bt, get a listener but no field. unbind
 * may run only once, after the constructor; it clears the fragment's fields and this object's own
 * view references.
 */
package com.lanvaren.questionandanswer.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.questionandanswer.R;

public class EditProFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private EditProFragment target;

  /**
   * These clickable views are kept only so unbind can remove the listeners set in the constructor.
   * For edu_ll and over_bt, these references are the only way back to the view.
   */
  private View oneTimeTvView;
  private View twoTimeTvView;
  private View oneIvView;
  private View oneDeleteIvView;
  private View twoIvView;
  private View twoDeleteIvView;
  private View eduLlView;
  private View overBtView;

  public EditProFragment_ViewBinding(final EditProFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description instead of returning null when the
    // id is absent from source. A layout missing any of these views therefore breaks binding
    // immediately.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    // A view that has both a field and a click handler is looked up once as a plain View and then
    // cast to the field type. The same instance serves the field, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.one_time_tv, "field 'oneTimeTv' and method 'onViewClicked'");
    target.oneTimeTv = Utils.castView(view, R.id.one_time_tv, "field 'oneTimeTv'", TextView.class);
    oneTimeTvView = view;
    // The debouncing listener drops a click that arrives while an earlier bound click is still
    // pending. Rapid double taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_time_tv, "field 'twoTimeTv' and method 'onViewClicked'");
    target.twoTimeTv = Utils.castView(view, R.id.two_time_tv, "field 'twoTimeTv'", TextView.class);
    twoTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.one_iv, "field 'oneIv' and method 'onViewClicked'");
    target.oneIv = Utils.castView(view, R.id.one_iv, "field 'oneIv'", QMUIRadiusImageView.class);
    oneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_delete_iv, "field 'oneDeleteIv' and method 'onViewClicked'");
    target.oneDeleteIv = Utils.castView(view, R.id.one_delete_iv, "field 'oneDeleteIv'", ImageView.class);
    oneDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_iv, "field 'twoIv' and method 'onViewClicked'");
    target.twoIv = Utils.castView(view, R.id.two_iv, "field 'twoIv'", QMUIRadiusImageView.class);
    twoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'positionEt'", EditText.class);
    target.cardIdEt = Utils.findRequiredViewAsType(source, R.id.card_id_et, "field 'cardIdEt'", EditText.class);
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.two_delete_iv, "field 'twoDeleteIv' and method 'onViewClicked'");
    target.twoDeleteIv = Utils.castView(view, R.id.two_delete_iv, "field 'twoDeleteIv'", ImageView.class);
    twoDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edu_ll has no field in the fragment, so the click handler is its only binding.
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onViewClicked'");
    eduLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_bt, "method 'onViewClicked'");
    overBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.oneTimeTv = null;
    target.twoTimeTv = null;
    target.recyclerView = null;
    target.oneIv = null;
    target.oneDeleteIv = null;
    target.twoIv = null;
    target.companyEt = null;
    target.positionEt = null;
    target.cardIdEt = null;
    target.eduTv = null;
    target.twoDeleteIv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    oneTimeTvView.setOnClickListener(null);
    oneTimeTvView = null;
    twoTimeTvView.setOnClickListener(null);
    twoTimeTvView = null;
    oneIvView.setOnClickListener(null);
    oneIvView = null;
    oneDeleteIvView.setOnClickListener(null);
    oneDeleteIvView = null;
    twoIvView.setOnClickListener(null);
    twoIvView = null;
    twoDeleteIvView.setOnClickListener(null);
    twoDeleteIvView = null;
    eduLlView.setOnClickListener(null);
    eduLlView = null;
    overBtView.setOnClickListener(null);
    overBtView = null;
  }
}
