/*
 * Binds a MineFragment to its inflated layout. The constructor looks up eleven display views by
 * resource id and writes them straight into the fragment's fields. It then finds fourteen
 * clickable views and routes every one of their clicks to the fragment's single onViewClicked
 * method. The clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners and release them. The constructor must run first, and unbind works only
 * once: a second call throws IllegalStateException.
 */
package com.lanvaren.questionandanswer.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Each View field from here down holds one clickable view found in the constructor, kept only so
   * unbind can clear its listener and drop the reference.
   */
  private View view2131297081;

  private View view2131297485;

  private View view2131297256;

  private View view2131296488;

  private View view2131297631;

  private View view2131296413;

  private View view2131297850;

  private View view2131297862;

  private View view2131296610;

  private View view2131297490;

  private View view2131296290;

  private View view2131296816;

  private View view2131296733;

  private View view2131297030;

  /**
   * source must be the root view containing every id used below; a missing id makes the required
   * lookup throw, so a layout without any one of these views cannot be bound at all.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so every result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The typed lookup also casts to the given class, so an icon_iv of another type fails here at
    // bind time rather than later when the fragment uses it.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.proTv = Utils.findRequiredViewAsType(source, R.id.pro_tv, "field 'proTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    // Unlike the other text fields this one must be a QMUIAlphaTextView, so the layout has to use
    // that exact widget for integral_tv.
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", QMUIAlphaTextView.class);
    target.creditTv = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTv'", TextView.class);
    target.awesomeTv = Utils.findRequiredViewAsType(source, R.id.awesome_tv, "field 'awesomeTv'", TextView.class);
    target.resolvedTv = Utils.findRequiredViewAsType(source, R.id.resolved_tv, "field 'resolvedTv'", TextView.class);
    target.earningsTv = Utils.findRequiredViewAsType(source, R.id.earnings_tv, "field 'earningsTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.dotTv = Utils.findRequiredViewAsType(source, R.id.dot_tv, "field 'dotTv'", TextView.class);
    // The string names the handler only for the error message when the id is missing; the handler
    // itself is wired in the listener below.
    view = Utils.findRequiredView(source, R.id.mine_code_ll, "method 'onViewClicked'");
    view2131297081 = view;
    // The debouncing listener drops a click that comes in right after another, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the fragment can tell which of the fourteen views
        // fired, since all of them share this one handler.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_ll, "method 'onViewClicked'");
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_ll, "method 'onViewClicked'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.think_ll, "method 'onViewClicked'");
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bid_ll, "method 'onViewClicked'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ll, "method 'onViewClicked'");
    view2131297850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_ll, "method 'onViewClicked'");
    view2131297862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_ll, "method 'onViewClicked'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_code_ll, "method 'onViewClicked'");
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onViewClicked'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_ll, "method 'onViewClicked'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_ll, "method 'onViewClicked'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last of the fourteen; like the rest it goes to the same onViewClicked, so the fragment must
    // handle login_out_bt there too.
    view = Utils.findRequiredView(source, R.id.login_out_bt, "method 'onViewClicked'");
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's view fields can still be
    // nulled below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else marks the binding as done, which the check above
    // relies on for any later call.
    this.target = null;

    // Nulling the eleven display fields means the fragment no longer holds views from the layout
    // it was bound to.
    target.iconIv = null;
    target.proTv = null;
    target.nameTv = null;
    target.idTv = null;
    target.integralTv = null;
    target.creditTv = null;
    target.awesomeTv = null;
    target.resolvedTv = null;
    target.earningsTv = null;
    target.balanceTv = null;
    target.dotTv = null;

    // Removing each listener drops the anonymous listener that captured target, so these views
    // stop keeping the fragment reachable through their click handlers.
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131297850.setOnClickListener(null);
    view2131297850 = null;
    view2131297862.setOnClickListener(null);
    view2131297862 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    // Must mirror the constructor: any clickable view added there needs the same listener removal
    // and null here, or its listener keeps the fragment referenced.
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
