package com.lanvaren.questionandanswer.im.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's activities from creation to destruction, oldest first.
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activityList = new ArrayList<>();

    /** A copy, so the caller may go through it while activities come and go. */
    public List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}
