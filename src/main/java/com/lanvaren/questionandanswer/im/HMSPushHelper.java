package com.lanvaren.questionandanswer.im;

import android.app.Activity;

/**
 * Huawei push, through which the IM would reach a Huawei phone while the app is closed. The build
 * carries no HMS client, so no push token is asked for and the IM keeps its own connection.
 */
public class HMSPushHelper {
    private static final HMSPushHelper instance = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return instance;
    }

    public void getHMSToken(Activity activity) {
    }
}
