package com.lanvaren.questionandanswer.ui.found.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.weight.ExpandTextView;
import com.lanvaren.questionandanswer.weight.MyScrollView;
import com.lanvaren.questionandanswer.weight.NineGridView;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the demand detail screen's views to FoundDetailActivity's fields and routes its clickable
 * views to onViewClicked; unbind() undoes both and may run once.
 */
public class FoundDetailActivity_ViewBinding implements Unbinder {
  private FoundDetailActivity target;

  private View followLlClick;
  private View codeLlClick;
  private View complaintsLlClick;
  private View chatTvClick;
  private View praiseLlClick;
  private View bidTvClick;
  private View leaveMessageEtClick;
  private View openTvClick;
  private View toTopIvClick;
  private View sendLeaveMessageClick;
  private View sendLeaveMessageBottomClick;

  public FoundDetailActivity_ViewBinding(FoundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoundDetailActivity_ViewBinding(final FoundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.creditTv = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTv'", QMUIAlphaTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'zanIv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.personalRequirementsRv = Utils.findRequiredViewAsType(source, R.id.personal_requirements_rv, "field 'personalRequirementsRv'", RecyclerView.class);
    target.bidNumTv = Utils.findRequiredViewAsType(source, R.id.bid_num_tv, "field 'bidNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bid_tv, "field 'bidTv' and method 'onViewClicked'");
    target.bidTv = Utils.castView(view, R.id.bid_tv, "field 'bidTv'", QMUIAlphaTextView.class);
    bidTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bidRl = Utils.findRequiredViewAsType(source, R.id.bid_rl, "field 'bidRl'", RelativeLayout.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.content_gv, "field 'contentGv'", NineGridView.class);
    target.bidRv = Utils.findRequiredViewAsType(source, R.id.bid_rv, "field 'bidRv'", RecyclerView.class);
    target.leaveMessageNumTv = Utils.findRequiredViewAsType(source, R.id.leave_message_num_tv, "field 'leaveMessageNumTv'", TextView.class);
    target.leaveMessageRv = Utils.findRequiredViewAsType(source, R.id.leave_message_rv, "field 'leaveMessageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leave_message_et, "field 'leaveMessageEt' and method 'onViewClicked'");
    target.leaveMessageEt = Utils.castView(view, R.id.leave_message_et, "field 'leaveMessageEt'", TextView.class);
    leaveMessageEtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveMessageIcon = Utils.findRequiredViewAsType(source, R.id.leave_message_icon, "field 'leaveMessageIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.open_tv, "field 'openTv' and method 'onViewClicked'");
    target.openTv = Utils.castView(view, R.id.open_tv, "field 'openTv'", TextView.class);
    openTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expectFinishTv = Utils.findRequiredViewAsType(source, R.id.expect_finish_tv, "field 'expectFinishTv'", TextView.class);
    target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.winLl = Utils.findRequiredViewAsType(source, R.id.win_ll, "field 'winLl'", LinearLayout.class);
    target.personalRequirementsTv = Utils.findRequiredViewAsType(source, R.id.personal_requirements_tv, "field 'personalRequirementsTv'", ExpandTextView.class);
    target.bidOneIv = Utils.findRequiredViewAsType(source, R.id.bid_one_iv, "field 'bidOneIv'", CircleImageView.class);
    target.bidTwoIv = Utils.findRequiredViewAsType(source, R.id.bid_two_iv, "field 'bidTwoIv'", CircleImageView.class);
    target.bidThreeIv = Utils.findRequiredViewAsType(source, R.id.bid_three_iv, "field 'bidThreeIv'", CircleImageView.class);
    target.leaveMessageRl = Utils.findRequiredViewAsType(source, R.id.leave_message_rl, "field 'leaveMessageRl'", RelativeLayout.class);
    target.leaveMessageEtBottom = Utils.findRequiredViewAsType(source, R.id.leave_message_et_bottom, "field 'leaveMessageEtBottom'", EditText.class);
    target.leaveMessageRlBottom = Utils.findRequiredViewAsType(source, R.id.leave_message_rl_bottom, "field 'leaveMessageRlBottom'", ShadowLayout.class);
    target.leaveMessageIconBottom = Utils.findRequiredViewAsType(source, R.id.leave_message_icon_bottom, "field 'leaveMessageIconBottom'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'toTopIv' and method 'onViewClicked'");
    target.toTopIv = Utils.castView(view, R.id.to_top_iv, "field 'toTopIv'", ImageView.class);
    toTopIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.bodyRl = Utils.findRequiredViewAsType(source, R.id.body_rl, "field 'bodyRl'", RelativeLayout.class);
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", LinearLayout.class);
    target.winIcon = Utils.findRequiredViewAsType(source, R.id.win_icon, "field 'winIcon'", CircleImageView.class);
    target.evaluationRv = Utils.findRequiredViewAsType(source, R.id.evaluation_rv, "field 'evaluationRv'", RecyclerView.class);
    target.evaluationLl = Utils.findRequiredViewAsType(source, R.id.evaluation_ll, "field 'evaluationLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_ll, "method 'onViewClicked'");
    followLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_ll, "method 'onViewClicked'");
    codeLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaints_ll, "method 'onViewClicked'");
    complaintsLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_tv, "method 'onViewClicked'");
    chatTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_ll, "method 'onViewClicked'");
    praiseLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_leave_message, "method 'onViewClicked'");
    sendLeaveMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_leave_message_bottom, "method 'onViewClicked'");
    sendLeaveMessageBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.idTv = null;
    target.creditTv = null;
    target.cityTv = null;
    target.zanIv = null;
    target.praiseTv = null;
    target.dataTv = null;
    target.fieldTv = null;
    target.titleTv = null;
    target.lengthTv = null;
    target.priceTv = null;
    target.contentTv = null;
    target.personalRequirementsRv = null;
    target.bidNumTv = null;
    target.bidTv = null;
    target.bidRl = null;
    target.contentGv = null;
    target.bidRv = null;
    target.leaveMessageNumTv = null;
    target.leaveMessageRv = null;
    target.leaveMessageEt = null;
    target.leaveMessageIcon = null;
    target.openTv = null;
    target.expectFinishTv = null;
    target.publishTimeTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.winLl = null;
    target.personalRequirementsTv = null;
    target.bidOneIv = null;
    target.bidTwoIv = null;
    target.bidThreeIv = null;
    target.leaveMessageRl = null;
    target.leaveMessageEtBottom = null;
    target.leaveMessageRlBottom = null;
    target.leaveMessageIconBottom = null;
    target.toTopIv = null;
    target.scrollView = null;
    target.bottomLl = null;
    target.bodyRl = null;
    target.startLl = null;
    target.winIcon = null;
    target.evaluationRv = null;
    target.evaluationLl = null;

    followLlClick.setOnClickListener(null);
    followLlClick = null;
    codeLlClick.setOnClickListener(null);
    codeLlClick = null;
    complaintsLlClick.setOnClickListener(null);
    complaintsLlClick = null;
    chatTvClick.setOnClickListener(null);
    chatTvClick = null;
    praiseLlClick.setOnClickListener(null);
    praiseLlClick = null;
    bidTvClick.setOnClickListener(null);
    bidTvClick = null;
    leaveMessageEtClick.setOnClickListener(null);
    leaveMessageEtClick = null;
    openTvClick.setOnClickListener(null);
    openTvClick = null;
    toTopIvClick.setOnClickListener(null);
    toTopIvClick = null;
    sendLeaveMessageClick.setOnClickListener(null);
    sendLeaveMessageClick = null;
    sendLeaveMessageBottomClick.setOnClickListener(null);
    sendLeaveMessageBottomClick = null;
  }
}
