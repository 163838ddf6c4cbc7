/*
 * Connects four HelpActivity rows to the activity's onViewClicked handler and detaches them again
 * on unbind. Each row is looked up by id in the given root and kept in its own field so unbind can
 * reach it. Each row also gets a debouncing click listener that passes the clicked view along,
 * which lets onViewClicked tell the rows apart by id.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.questionandanswer.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View userLl;

  private View problemLl;

  private View chatServiceLl;

  private View chatUs;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_ll, "method 'onViewClicked'");
    userLl = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_ll, "method 'onViewClicked'");
    problemLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_service_ll, "method 'onViewClicked'");
    chatServiceLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_us, "method 'onViewClicked'");
    chatUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The check comes before any row field is touched, so a second unbind fails with this message
    // instead of dereferencing the row fields that the first call cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    userLl.setOnClickListener(null);
    userLl = null;
    problemLl.setOnClickListener(null);
    problemLl = null;
    chatServiceLl.setOnClickListener(null);
    chatServiceLl = null;
    chatUs.setOnClickListener(null);
    chatUs = null;
  }
}
