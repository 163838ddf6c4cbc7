/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served): told the
 * row chosen on each wheel of an option picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
