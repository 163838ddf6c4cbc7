/*
 * Stand-in for Android-PickerView's BasePickerView (the library is not served): the dialog that
 * holds a picker's wheels under a bar of cancel, title and submit.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
    }

    /** Puts the current values on the wheels just before the dialog shows. */
    protected abstract void fillWheels();

    /** Reports the wheels' choice to the listener. */
    protected abstract void returnData(View submit);

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        fillWheels();
        dialog.show();
    }

    private Dialog createDialog() {
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        // A null text falls back to the platform's cancel and OK strings, and an empty one shows
        // as empty; the library falls back to its own strings when the text is null or empty.
        TextView cancel = text(options.textCancel != null ? options.textCancel
                : options.context.getString(android.R.string.cancel), options.textColorCancel, options.textSizeSubmitCancel);
        TextView title = text(options.textTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textSubmit != null ? options.textSubmit
                : options.context.getString(android.R.string.ok), options.textColorConfirm, options.textSizeSubmitCancel);
        cancel.setPadding(pad, pad, pad, pad);
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both modes use a platform Dialog here, at the bottom full width or, with isDialog,
        // centred and 300dp wide; the library shows the non-dialog picker as a view laid over the
        // activity's content instead.
        Dialog d = new Dialog(options.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(options.cancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(options.isDialog ? dp(300) : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            returnData(v);
            d.dismiss();
        });
        return d;
    }

    private TextView text(String value, int color, int sp) {
        TextView view = new TextView(options.context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(options.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics()));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows these rows on the wheel (one blank row when there are none) and keeps its row if it still exists. */
    protected static void setRows(NumberPicker wheel, String[] rows, boolean cyclic) {
        if (rows.length == 0) {
            rows = new String[]{""};
        }
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(rows.length - 1);
        wheel.setDisplayedValues(rows);
        wheel.setValue(Math.min(keep, rows.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private int dp(int value) {
        return (int) (value * options.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
