package com.lanvaren.questionandanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A price in whole yuan: digits only, no decimal point, at most four digits (prices top out at
 * 5000), so the text always fits Integer.parseInt or is empty.
 */
public class EditInputFilterTwo implements InputFilter {
    private static final int MAX_DIGITS = 4;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        if (result.matches("\\d{0," + MAX_DIGITS + "}")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
