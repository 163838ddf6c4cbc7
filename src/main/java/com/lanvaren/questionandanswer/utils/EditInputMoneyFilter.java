package com.lanvaren.questionandanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An amount of money with at most two decimals, such as "12", "12." or "12.5". Edits that would
 * leave anything else (a second point, a third decimal, a bare ".", letters) are refused, so the
 * text always parses as a double or is empty.
 */
public class EditInputMoneyFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        if (result.matches("\\d*(\\.\\d{0,2})?") && !result.equals(".")) {
            return null;
        }
        // Refusing a deletion means keeping the text it would remove.
        return dest.subSequence(dstart, dend);
    }
}
