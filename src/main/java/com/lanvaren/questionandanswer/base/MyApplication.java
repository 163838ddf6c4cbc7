package com.lanvaren.questionandanswer.base;

import android.app.Application;
import android.content.Context;

import com.lanvaren.questionandanswer.config.SystemParams;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SystemParams.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
