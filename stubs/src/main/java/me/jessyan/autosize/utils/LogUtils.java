/*
 * Stand-in for AndroidAutoSize's LogUtils (the library is not served): error lines to the log.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("AndroidAutoSize", msg);
    }
}
