package com.melnoto.android.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's process helper, which cannot be had: the names of the processes that
 * ActivityManager lists as running.
 */
public final class ProcessUtil {

    public static List<String> getRunningProcessNames(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> names = new ArrayList<String>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                names.add(process.processName);
            }
        }
        return names;
    }
}
