/*
 * Stand-in for the Easemob UI kit's EaseEmojicon (the kit copy is not served): an expression, its
 * picture and the text that stands for it in a message.
 */
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
