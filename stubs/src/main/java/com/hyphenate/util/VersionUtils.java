/*
 * Stand-in for the Easemob IM SDK's VersionUtils.
 */
package com.hyphenate.util;

import android.content.Context;
import android.os.Build;

public class VersionUtils {
    /** Whether the app targets Android 10 (Q) or later, where shared files are opened as documents. */
    public static boolean isTargetQ(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }
}
