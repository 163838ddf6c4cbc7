/*
 * Links ThinkDetailActivity's annotated fields and click method to its layout. The constructor
 * looks up each view by id, assigns the sixteen view fields, and puts debouncing click listeners
 * on complaints_ll, follow_ll, chat_bt and buy_bt, all forwarding to onViewClicked. Those four
 * views are kept in fields so unbind can remove their listeners. unbind then nulls every reference
 * and works only once.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

public class ThinkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. null afterwards marks the bindings as cleared.
   */
  private ThinkDetailActivity target;

  /**
   * The complaints_ll view, kept so unbind can detach its listener.
   */
  private View view2131296581;

  /**
   * The follow_ll view, kept so unbind can detach its listener.
   */
  private View view2131296768;

  /**
   * The chat_bt view, kept so unbind can detach its listener.
   */
  private View view2131296519;

  /**
   * The buy_bt view, kept so unbind can detach its listener.
   */
  private View view2131296487;

  @UiThread
  public ThinkDetailActivity_ViewBinding(ThinkDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThinkDetailActivity_ViewBinding(final ThinkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class. The quoted field name goes
    // into that error message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.creditTv = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTv'", QMUIAlphaTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.companyPoTv = Utils.findRequiredViewAsType(source, R.id.company_po_tv, "field 'companyPoTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'oneIv'", ImageView.class);
    target.twoIv = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'twoIv'", ImageView.class);
    target.threeIv = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'threeIv'", ImageView.class);
    target.helpNumTv = Utils.findRequiredViewAsType(source, R.id.help_num_tv, "field 'helpNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complaints_ll, "method 'onViewClicked'");
    view2131296581 = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before forwarding them
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_ll, "method 'onViewClicked'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_bt, "method 'onViewClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_bt, "method 'onViewClicked'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from keeping references to views after
    // unbinding.
    target.iconIv = null;
    target.nameTv = null;
    target.creditTv = null;
    target.cityTv = null;
    target.recyclerView = null;
    target.rootRl = null;
    target.companyPoTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.priceTv = null;
    target.timeTv = null;
    target.tipTv = null;
    target.oneIv = null;
    target.twoIv = null;
    target.threeIv = null;
    target.helpNumTv = null;

    // Listeners are removed before the fields are nulled, because the view reference is needed to
    // remove them.
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
