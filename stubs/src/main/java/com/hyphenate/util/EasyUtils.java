/*
 * Stand-in for the Easemob IM SDK's EasyUtils.
 */
package com.hyphenate.util;

import android.app.Activity;

public class EasyUtils {
    /** Whether the activity is alone in its task: it is the task's root, on top when this is asked. */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}
