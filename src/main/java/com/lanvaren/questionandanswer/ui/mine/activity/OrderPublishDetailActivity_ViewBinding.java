/*
 * Finds the order detail screen's views in a view tree and stores them in
 * OrderPublishDetailActivity's fields. Seven of them (the title text and six buttons) also get a
 * click listener that calls the activity's single onViewClicked, which must tell them apart by
 * view id. Those seven views are also kept in this object so that unbind can remove their
 * listeners after the activity's fields are cleared. unbind nulls every field, drops the listeners
 * and fails if called twice.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

public class OrderPublishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  private OrderPublishDetailActivity target;

  /**
   * Saved separately from target.titleTv because unbind clears the activity's fields before it
   * removes listeners.
   */
  private View titleTvView;

  private View deleteBtView;

  private View rePublishBtView;

  private View cancelBtView;

  private View startBtView;

  private View selectBidBtView;

  private View overBtView;

  /**
   * Uses the window's decor view as the root, so the layout must be set before this runs.
   */
  public OrderPublishDetailActivity_ViewBinding(OrderPublishDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPublishDetailActivity_ViewBinding(final OrderPublishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view is of another type.
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    // findRequiredView takes the view without a cast so it can serve both the field and the
    // listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is typed as QMUIAlphaTextView, so the view in the layout must be that class or a
    // subclass of it.
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.evaluationRv = Utils.findRequiredViewAsType(source, R.id.evaluation_rv, "field 'evaluationRv'", RecyclerView.class);
    target.evaluationLl = Utils.findRequiredViewAsType(source, R.id.evaluation_ll, "field 'evaluationLl'", LinearLayout.class);
    target.statusBt = Utils.findRequiredViewAsType(source, R.id.status_bt, "field 'statusBt'", Button.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    // The field name payWalLl and the id pay_way_ll differ in spelling; the id is what the layout
    // must contain.
    target.payWalLl = Utils.findRequiredViewAsType(source, R.id.pay_way_ll, "field 'payWalLl'", LinearLayout.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money_tv, "field 'allMoneyTv'", TextView.class);
    target.preferentialMoneyTv = Utils.findRequiredViewAsType(source, R.id.preferential_money_tv, "field 'preferentialMoneyTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'twoLl'", LinearLayout.class);
    target.payTimeLl = Utils.findRequiredViewAsType(source, R.id.pay_time_ll, "field 'payTimeLl'", LinearLayout.class);
    target.allMoneyLl = Utils.findRequiredViewAsType(source, R.id.all_money_ll, "field 'allMoneyLl'", LinearLayout.class);
    target.couponsLl = Utils.findRequiredViewAsType(source, R.id.coupons_ll, "field 'couponsLl'", LinearLayout.class);
    target.payMoneyLl = Utils.findRequiredViewAsType(source, R.id.pay_money_ll, "field 'payMoneyLl'", LinearLayout.class);
    // Delete, republish, cancel, start, select-bid and over buttons all share onViewClicked, so a
    // new button added here needs its own branch there.
    view = Utils.findRequiredView(source, R.id.delete_bt, "field 'deleteBt' and method 'onViewClicked'");
    target.deleteBt = Utils.castView(view, R.id.delete_bt, "field 'deleteBt'", Button.class);
    deleteBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_publish_bt, "field 'rePublishBt' and method 'onViewClicked'");
    target.rePublishBt = Utils.castView(view, R.id.re_publish_bt, "field 'rePublishBt'", Button.class);
    rePublishBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_bt, "field 'cancelBt' and method 'onViewClicked'");
    target.cancelBt = Utils.castView(view, R.id.cancel_bt, "field 'cancelBt'", Button.class);
    cancelBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id start_chat feeds the field startBt; the activity's onViewClicked sees this view's id
    // as R.id.start_chat.
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.start_chat, "field 'startBt'", Button.class);
    startBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bid_bt, "field 'selectBidBt' and method 'onViewClicked'");
    target.selectBidBt = Utils.castView(view, R.id.select_bid_bt, "field 'selectBidBt'", Button.class);
    selectBidBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_bt, "field 'overBt' and method 'onViewClicked'");
    target.overBt = Utils.castView(view, R.id.over_bt, "field 'overBt'", Button.class);
    overBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    // Bound as a plain View with no type check, since the field is declared as View.
    target.timeView = Utils.findRequiredView(source, R.id.time_view, "field 'timeView'");
    // The id is time_l while the field is timeLl; the layout must use the id as written here.
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_l, "field 'timeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPublishDetailActivity target = this.target;
    // Fails fast on a second unbind instead of nulling fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first; the listener removal below still works because
    // it goes through the views saved in this object.
    target.dataTv = null;
    target.titleTv = null;
    target.fieldTv = null;
    target.lengthTv = null;
    target.priceTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.evaluationRv = null;
    target.evaluationLl = null;
    target.statusBt = null;
    target.createTimeTv = null;
    target.payWalLl = null;
    target.payWayTv = null;
    target.payTimeTv = null;
    target.allMoneyTv = null;
    target.preferentialMoneyTv = null;
    target.payMoneyTv = null;
    target.oneLl = null;
    target.twoLl = null;
    target.payTimeLl = null;
    target.allMoneyLl = null;
    target.couponsLl = null;
    target.payMoneyLl = null;
    target.deleteBt = null;
    target.rePublishBt = null;
    target.cancelBt = null;
    target.startBt = null;
    target.selectBidBt = null;
    target.overBt = null;
    target.rootRl = null;
    target.timeView = null;
    target.timeLl = null;

    // Setting the listener to null frees the anonymous listener, which holds a reference to the
    // activity.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    deleteBtView.setOnClickListener(null);
    deleteBtView = null;
    rePublishBtView.setOnClickListener(null);
    rePublishBtView = null;
    cancelBtView.setOnClickListener(null);
    cancelBtView = null;
    startBtView.setOnClickListener(null);
    startBtView = null;
    selectBidBtView.setOnClickListener(null);
    selectBidBtView = null;
    overBtView.setOnClickListener(null);
    overBtView = null;
  }
}
