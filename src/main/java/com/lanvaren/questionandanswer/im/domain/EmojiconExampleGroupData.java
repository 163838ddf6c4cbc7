/*
 * Builds, on each call to getData, a fresh group entity holding one expression per string in
 * EMOJI, in array order, so the menu lists them as they appear in the array.
 */
package com.lanvaren.questionandanswer.im.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The expressions of the chat's expression menu: emoji, sent as their own text.
 */
public class EmojiconExampleGroupData {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83C\uDF39", "\u2764\uFE0F", "\uD83C\uDF89", "\u2615"};

    public static EaseEmojiconGroupEntity getData() {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (String emoji : EMOJI) {
            // Each expression is made from its text alone, with 0 passed in the icon-resource
            // slot.
            emojicons.add(new EaseEmojicon(0, emoji));
        }
        return new EaseEmojiconGroupEntity(emojicons);
    }
}
