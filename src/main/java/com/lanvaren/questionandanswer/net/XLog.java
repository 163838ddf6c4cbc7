package com.lanvaren.questionandanswer.net;

import android.util.Log;

/**
 * Logging of the network layer; errors are always logged.
 */
public class XLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
