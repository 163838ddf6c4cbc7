/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served): one wheel of
 * options, or two linked wheels where the second lists the rows under the first's choice.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /** The lists are read again each time the picker shows. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    @Override
    protected void fillWheels() {
        if (wheel1 == null) {
            wheel1 = newWheel();
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        }
        if (options2Items != null && wheel2 == null) {
            wheel2 = newWheel();
        }
        setRows(wheel1, texts(options1Items), false);
        fillSecond();
    }

    private void fillSecond() {
        if (wheel2 == null) {
            return;
        }
        int first = wheel1.getValue();
        List<T> rows = options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
        setRows(wheel2, texts(rows), false);
    }

    @Override
    protected void returnData(View submit) {
        if (options.optionsSelectListener != null) {
            // The third index is always 0 here because this stub builds at most two wheels; the
            // library can link a third wheel and reports its row.
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 == null ? 0 : wheel2.getValue(), 0, submit);
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            Object item = items.get(i);
            rows[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return rows;
    }
}
