package com.melnoto.android.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's app constants, which cannot be had: the package's own name and
 * versionName, read once from the package manager.
 */
public final class SystemConst {

    public static String packageName;
    public static String appVersionName;

    /**
     * @param appDirName the app's storage folder name in the maker's library; nothing in this app
     *            reads a folder, so it is not kept
     */
    public static void init(Context context, String appDirName) {
        packageName = context.getPackageName();
        try {
            appVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
