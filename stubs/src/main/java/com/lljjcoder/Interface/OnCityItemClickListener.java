/*
 * Stand-in for CityPickerView's OnCityItemClickListener, in the form the app calls it (the library
 * is not served): told the city names chosen, or that the picker was cancelled.
 */
package com.lljjcoder.Interface;

import java.util.List;

public abstract class OnCityItemClickListener {
    public void onSelected(List<String> names) {
    }

    public void onCancel() {
    }
}
