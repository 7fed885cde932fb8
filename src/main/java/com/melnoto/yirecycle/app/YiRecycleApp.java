package com.melnoto.yirecycle.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melnoto.android.config.SystemConst;
import com.melnoto.yirecycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: initialises SystemConst at the app's start and keeps the app's open
 * activities, so that a double back press can finish them all and end the process.
 */
public class YiRecycleApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static YiRecycleApp instance;

    /** Open activities, in the order they were created. */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MainActivity shows SystemConst.appVersionName before the float service has ever run.
        SystemConst.init(this, getString(R.string.app_dir_name));
        registerActivityLifecycleCallbacks(this);
    }

    public static void finishActivities() {
        // A copy, since each finish may remove its activity from the list.
        for (Activity activity : new ArrayList<Activity>(instance.activities)) {
            activity.finish();
        }
    }

    /** Ends the app's own process the Android way, by its pid. */
    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
}
