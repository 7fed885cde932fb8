package com.melnoto.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preference helper, which cannot be had. It reads and writes the
 * "sharepreference_cache" preferences, the file that FloatWindowManager stores FLOAT_STATUS in.
 */
public final class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sharepreference_cache", Context.MODE_PRIVATE);
    }

    public static boolean getSharedBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static int getSharedInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putSharedInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
