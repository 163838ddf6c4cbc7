/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served): wheels for the
 * chosen fields of a date and time, kept within the given range.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheelOf = new NumberPicker[6];
    private final Calendar shown = Calendar.getInstance();
    private int firstYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            shown.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp(shown);
    }

    @Override
    protected void fillWheels() {
        if (wheels.getChildCount() == 0) {
            for (int i = 0; i < 6; i++) {
                if (options.type[i]) {
                    wheelOf[i] = newWheel();
                    wheelOf[i].setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
                    // The label is a separate TextView placed after the wheel, whereas the library
                    // draws a centre label across the wheel's middle row.
                    if (options.centerLabel && options.labels[i] != null) {
                        TextView label = new TextView(options.context);
                        label.setText(options.labels[i]);
                        label.setTextColor(options.textColorCenter);
                        wheels.addView(label);
                    }
                }
            }
        }
        writeWheels();
    }

    private void readWheels() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheelOf[i] == null ? shown.get(FIELDS[i])
                    : wheelOf[i].getValue() + (i == 0 ? firstYear : i == 2 ? 1 : 0);
        }
        // year and month first, so that a shorter month cuts the day instead of rolling over
        shown.set(Calendar.DAY_OF_MONTH, 1);
        shown.set(Calendar.YEAR, values[0]);
        shown.set(Calendar.MONTH, values[1]);
        shown.set(Calendar.DAY_OF_MONTH, Math.min(values[2], shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            shown.set(FIELDS[i], values[i]);
        }
        writeWheels();
    }

    private void writeWheels() {
        firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] from = {firstYear, 0, 1, 0, 0, 0};
        // Only the year wheel follows the range, so months, days and times outside it still show,
        // and the choice is pulled into range only by the clamp on submit; the library's wheels
        // stop at the range's ends.
        int[] to = {lastYear, 11, shown.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (wheelOf[i] == null) {
                continue;
            }
            String label = options.centerLabel || options.labels[i] == null ? "" : options.labels[i];
            String[] rows = new String[to[i] - from[i] + 1];
            for (int r = 0; r < rows.length; r++) {
                int value = from[i] + r + (i == 1 ? 1 : 0);
                rows[r] = (i >= 3 && value < 10 ? "0" : "") + value + label;
            }
            setRows(wheelOf[i], rows, options.cyclic);
            wheelOf[i].setValue(shown.get(FIELDS[i]) - from[i]);
        }
    }

    @Override
    protected void returnData(View submit) {
        Calendar chosen = (Calendar) shown.clone();
        clamp(chosen);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(chosen.getTime(), submit);
        }
    }

    private void clamp(Calendar calendar) {
        if (options.startDate != null && calendar.before(options.startDate)) {
            calendar.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && calendar.after(options.endDate)) {
            calendar.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }
}
