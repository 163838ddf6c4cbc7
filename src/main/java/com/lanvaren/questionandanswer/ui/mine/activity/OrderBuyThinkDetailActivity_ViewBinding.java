/*
 * Binds the views of OrderBuyThinkDetailActivity's layout to its fields. Clicks on title_tv,
 * over_bt, delete_bt and re_publish_bt are routed to the activity's single onViewClicked method,
 * which receives the tapped view and must tell the four apart itself. Each clickable view is also
 * kept in a private field, so unbind can remove its listener after clearing every activity field.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class OrderBuyThinkDetailActivity_ViewBinding implements Unbinder {
  private OrderBuyThinkDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's titleTv field is cleared
   * separately.
   */
  private View titleTvView;

  private View overBtView;

  private View deleteBtView;

  private View rePublishBtView;

  @UiThread
  public OrderBuyThinkDetailActivity_ViewBinding(OrderBuyThinkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBuyThinkDetailActivity_ViewBinding(final OrderBuyThinkDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // view is reused for each clickable lookup: findRequiredView finds it, castView checks its
    // type for the field, and the same reference then gets the listener.
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled its re-enable post, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // fieldTv must be a QMUIAlphaTextView in the layout; a plain TextView there would make the
    // type check throw.
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.evaluationRv = Utils.findRequiredViewAsType(source, R.id.evaluation_rv, "field 'evaluationRv'", RecyclerView.class);
    target.evaluationLl = Utils.findRequiredViewAsType(source, R.id.evaluation_ll, "field 'evaluationLl'", LinearLayout.class);
    target.statusBt = Utils.findRequiredViewAsType(source, R.id.status_bt, "field 'statusBt'", Button.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money_tv, "field 'allMoneyTv'", TextView.class);
    target.preferentialMoneyTv = Utils.findRequiredViewAsType(source, R.id.preferential_money_tv, "field 'preferentialMoneyTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'twoLl'", LinearLayout.class);
    // The description names both the field and onViewClicked, so a missing over_bt reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.over_bt, "field 'overBt' and method 'onViewClicked'");
    target.overBt = Utils.castView(view, R.id.over_bt, "field 'overBt'", Button.class);
    overBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_bt, "field 'deleteBt' and method 'onViewClicked'");
    target.deleteBt = Utils.castView(view, R.id.delete_bt, "field 'deleteBt'", Button.class);
    deleteBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_publish_bt, "field 'rePublishBt' and method 'onViewClicked'");
    target.rePublishBt = Utils.castView(view, R.id.re_publish_bt, "field 'rePublishBt'", Button.class);
    rePublishBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // cancelBt, startChatBt and selectBidBt, like statusBt above, get no listener here, so the
    // activity must attach any click handling for them itself.
    target.cancelBt = Utils.findRequiredViewAsType(source, R.id.cancel_bt, "field 'cancelBt'", Button.class);
    // Field name and id differ here: startChatBt is looked up by R.id.start_chat.
    target.startChatBt = Utils.findRequiredViewAsType(source, R.id.start_chat, "field 'startChatBt'", Button.class);
    target.selectBidBt = Utils.findRequiredViewAsType(source, R.id.select_bid_bt, "field 'selectBidBt'", Button.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBuyThinkDetailActivity target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use of them after
    // unbind finds null.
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
    target.payWayTv = null;
    target.payTimeTv = null;
    target.allMoneyTv = null;
    target.preferentialMoneyTv = null;
    target.payMoneyTv = null;
    target.oneLl = null;
    target.twoLl = null;
    target.overBt = null;
    target.deleteBt = null;
    target.rePublishBt = null;
    target.cancelBt = null;
    target.startChatBt = null;
    target.selectBidBt = null;
    target.rootRl = null;

    // Removing the listeners and dropping the saved views means the views no longer hold the
    // anonymous listeners that reference the activity.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    overBtView.setOnClickListener(null);
    overBtView = null;
    deleteBtView.setOnClickListener(null);
    deleteBtView = null;
    rePublishBtView.setOnClickListener(null);
    rePublishBtView = null;
  }
}
