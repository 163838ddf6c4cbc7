/*
 * Stand-in for the Easemob UI kit's EaseEmojiconGroupEntity (the kit copy is not served): a group
 * of expressions for the expression menu.
 */
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
