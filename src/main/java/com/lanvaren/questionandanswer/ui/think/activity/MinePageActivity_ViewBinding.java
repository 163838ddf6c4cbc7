/*
 * Connects MinePageActivity's view fields and click handlers to the views under a source view, and
 * disconnects them in unbind. The constructor looks up each view by id, casts it to the field's
 * type and assigns it to the activity. Three clickable views get debouncing listeners: code_ll
 * calls both onViewClicked overloads, and bid_bt and chat_bt call only the View overload. unbind
 * nulls every field, removes the three listeners and throws if it is called a second time.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.weight.ExpandTextView;

/**
 * One instance serves one activity, and each bound field stays set until unbind.
 */
public class MinePageActivity_ViewBinding implements Unbinder {
    /**
     * A non-null value means the bindings are live; unbind clears it first.
     */
    private MinePageActivity target;

    /**
     * Held only so that unbind can remove their click listeners.
     */
    private View codeLlView;
    private View bidBtView;
    private View chatBtView;

    public MinePageActivity_ViewBinding(MinePageActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set for the
        // lookups to find the views.
        this(target, target.getWindow().getDecorView());
    }

    public MinePageActivity_ViewBinding(final MinePageActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the view is missing or has another
        // type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
        target.creditTv = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTv'", QMUIAlphaTextView.class);
        target.awesomeTv = Utils.findRequiredViewAsType(source, R.id.awesome_tv, "field 'awesomeTv'", QMUIAlphaTextView.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
        target.companyPoTv = Utils.findRequiredViewAsType(source, R.id.company_po_tv, "field 'companyPoTv'", TextView.class);
        target.proTv = Utils.findRequiredViewAsType(source, R.id.pro_tv, "field 'proTv'", TextView.class);
        target.oneIv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'oneIv'", ImageView.class);
        target.twoIv = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'twoIv'", ImageView.class);
        target.threeIv = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'threeIv'", ImageView.class);
        target.helpNumTv = Utils.findRequiredViewAsType(source, R.id.help_num_tv, "field 'helpNumTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", ExpandTextView.class);
        target.oneTime = Utils.findRequiredViewAsType(source, R.id.one_time, "field 'oneTime'", TextView.class);
        target.twoTime = Utils.findRequiredViewAsType(source, R.id.two_time, "field 'twoTime'", TextView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);

        View view;
        // Both handler names appear in the message because code_ll is bound to two methods.
        view = Utils.findRequiredView(source, R.id.code_ll, "method 'onViewClicked' and method 'onViewClicked'");
        codeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The no-argument handler runs first, then the View one, which opens
                // MineCodeActivity.
                target.onViewClicked();
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bid_bt, "method 'onViewClicked'");
        bidBtView = view;
        // The debouncing listener drops repeated clicks that arrive before the main thread has
        // handled the first one, so a double tap starts one bid flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.chat_bt, "method 'onViewClicked'");
        chatBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MinePageActivity target = this.target;
        // Calling unbind a second time throws, because the target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.iconIv = null;
        target.nameTv = null;
        target.idTv = null;
        target.creditTv = null;
        target.awesomeTv = null;
        target.rootRl = null;
        target.rightLl = null;
        target.ageTv = null;
        target.cityTv = null;
        target.companyPoTv = null;
        target.proTv = null;
        target.oneIv = null;
        target.twoIv = null;
        target.threeIv = null;
        target.helpNumTv = null;
        target.contentTv = null;
        target.oneTime = null;
        target.twoTime = null;
        target.sexIv = null;

        // Removing the listeners stops these views from keeping the activity reachable after
        // unbinding.
        codeLlView.setOnClickListener(null);
        codeLlView = null;
        bidBtView.setOnClickListener(null);
        bidBtView = null;
        chatBtView.setOnClickListener(null);
        chatBtView = null;
    }
}
