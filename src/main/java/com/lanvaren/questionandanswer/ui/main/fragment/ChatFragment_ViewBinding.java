package com.lanvaren.questionandanswer.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvaren.questionandanswer.R;

/**
 * Binds the views and click handlers of ChatFragment and keeps the clicked views so unbind can
 * detach their listeners.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view2131296356;

  private View view2131297461;

  private View view2131297341;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout.
    target.chatTopView = Utils.findRequiredView(source, R.id.chat_top_view, "field 'chatTopView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", ImageView.class);
    view2131296356 = view;
    // A debounced listener ignores a tap that follows another too closely, so onClick does not
    // fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_tv, "method 'onClick'");
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatTopView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.addTv = null;

    // Listeners are detached so the views no longer hold a reference to the fragment.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
  }
}
