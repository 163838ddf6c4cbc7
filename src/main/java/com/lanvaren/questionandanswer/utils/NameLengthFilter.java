package com.lanvaren.questionandanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a name at maxLength units, where a Chinese (any non-ASCII) character takes two units and
 * an ASCII character one: 12 allows 12 letters or 6 Chinese characters. Input that does not fit
 * is cut to what still fits.
 */
public class NameLengthFilter implements InputFilter {
    private final int maxLength;

    public NameLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int keep = start;
        while (keep < end && used + units(source.charAt(keep)) <= maxLength) {
            used += units(source.charAt(keep));
            keep++;
        }
        if (keep == end) {
            return null;
        }
        // Never keep half of a surrogate pair.
        if (keep > start && Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
        }
        return source.subSequence(start, keep);
    }

    private static int length(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n += units(s.charAt(i));
        }
        return n;
    }

    private static int units(char c) {
        return c < 128 ? 1 : 2;
    }
}
