/*
 * Binds each view field of OrderMyThinkDetailActivity, fourteen in all, from a root view. Taps on
 * over_bt go to onViewClicked through a debouncing listener. unbind nulls every field and detaches
 * that listener, and a second unbind throws.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.lanvaren.questionandanswer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderMyThinkDetailActivity_ViewBinding implements Unbinder {
    private OrderMyThinkDetailActivity target;

    /**
     * Keeps the over_bt view so unbind can detach its listener after target.overBt is cleared.
     */
    private View view7f090396;

    public OrderMyThinkDetailActivity_ViewBinding(OrderMyThinkDetailActivity target) {
        // Searches from the window's decor view, so every id in the activity's layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    public OrderMyThinkDetailActivity_ViewBinding(final OrderMyThinkDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout or the view has the wrong type. The activity's layout must therefore
        // contain all fourteen ids.
        target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", QMUIAlphaTextView.class);
        target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.statusBt = Utils.findRequiredViewAsType(source, R.id.status_bt, "field 'statusBt'", Button.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        target.evaluationRv = Utils.findRequiredViewAsType(source, R.id.evaluation_rv, "field 'evaluationRv'", RecyclerView.class);
        target.evaluationLl = Utils.findRequiredViewAsType(source, R.id.evaluation_ll, "field 'evaluationLl'", LinearLayout.class);
        // A single lookup supplies both the overBt field and the click target.
        view = Utils.findRequiredView(source, R.id.over_bt, "field 'overBt' and method 'onViewClicked'");
        target.overBt = Utils.castView(view, R.id.over_bt, "field 'overBt'", Button.class);
        view7f090396 = view;
        // Debouncing drops rapid repeated taps, which keeps onViewClicked from opening two cancel
        // dialogs or two evaluation screens at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", ShadowLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderMyThinkDetailActivity target = this.target;
        // Clearing target first makes any later unbind call fail here rather than touch the nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataTv = null;
        target.titleTv = null;
        target.fieldTv = null;
        target.lengthTv = null;
        target.priceTv = null;
        target.statusBt = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.evaluationRv = null;
        target.evaluationLl = null;
        target.overBt = null;
        target.bottomLl = null;
        target.iconIv = null;
        target.nameTv = null;

        // Removing the listener drops its reference to the activity after the fields are cleared.
        view7f090396.setOnClickListener(null);
        view7f090396 = null;
    }
}
