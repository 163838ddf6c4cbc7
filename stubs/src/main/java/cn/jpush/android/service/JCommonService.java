/*
 * Stand-in for JPush's JCommonService (the SDK is not served): the service the app extends to
 * host the push connection. There is no push server, so it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
