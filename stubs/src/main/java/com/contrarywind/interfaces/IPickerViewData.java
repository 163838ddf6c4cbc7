/*
 * Stand-in for Android-PickerView's IPickerViewData (the library is not served): what an option
 * of a picker shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
