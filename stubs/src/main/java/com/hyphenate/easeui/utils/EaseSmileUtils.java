/*
 * Stand-in for the Easemob UI kit's EaseSmileUtils (the kit copy is not served): shows the text of
 * each expression known to the expression menu as its picture.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EaseSmileUtils {
    private static final Map<String, Integer> icons = new ConcurrentHashMap<>();

    /** Makes the expressions' texts show as their pictures from now on. */
    public static void addEmojicons(List<EaseEmojicon> emojicons) {
        for (EaseEmojicon emojicon : emojicons) {
            if (emojicon.getIcon() != 0 && emojicon.getEmojiText() != null && !emojicon.getEmojiText().isEmpty()) {
                icons.put(emojicon.getEmojiText(), emojicon.getIcon());
            }
        }
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (Map.Entry<String, Integer> icon : icons.entrySet()) {
            String key = icon.getKey();
            for (int i = plain.indexOf(key); i >= 0; i = plain.indexOf(key, i + key.length())) {
                spannable.setSpan(new ImageSpan(context, icon.getValue()), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
