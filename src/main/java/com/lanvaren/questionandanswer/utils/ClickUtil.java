package com.lanvaren.questionandanswer.utils;

import android.os.SystemClock;

/**
 * Guards buttons against double taps. Callers make a new instance per click, so the time of the
 * last accepted click is shared by all instances.
 */
public class ClickUtil {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    /**
     * True when at least a second has passed since the last accepted click; only then is the click
     * recorded.
     */
    public boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
