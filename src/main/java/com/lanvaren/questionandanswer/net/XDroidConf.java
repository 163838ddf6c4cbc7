package com.lanvaren.questionandanswer.net;

import com.lanvaren.questionandanswer.BuildConfig;

/**
 * Settings of the network layer.
 */
public class XDroidConf {
    // logging of the permission requests and of XLog
    public static boolean DEV = BuildConfig.DEBUG;
    public static final int CONNECT_TIMEOUT_SECONDS = 15;
    public static final int READ_TIMEOUT_SECONDS = 30;
}
