/*
 * Opens and closes the soft keyboard for a given field; both methods skip the call when the input
 * method service is unavailable.
 */
package com.lanvaren.questionandanswer.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CommonUtils {

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public static void showSoftInput(Context context, EditText editText) {
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the field's window token is needed, so the field need not have focus.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
