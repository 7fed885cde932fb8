/*
 * Broadcast receiver that keeps the float windows in step with device events. Network changes
 * refresh the Wi-Fi button. Screen off sets FloatWindowService.screenOff and calls hideAllWindows.
 * Screen on or boot start the float service when the stored FLOAT_STATUS boolean is true. A
 * close-system-dialogs broadcast whose reason is the home key or recent apps closes the big window
 * if one exists.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melnoto.android.util.SharedPrefs;

/**
 * @description 监听悬浮窗相关的系统广播
 */
public class FloatWindowReceiver extends BroadcastReceiver {

    private static final String TAG = FloatWindowReceiver.class.getName();
    /** 系统关闭广播中传递参数的key */
    private final String reasonKey = "reason";
    /** 系统关闭广播中传递的由Home键导致关闭的信息 */
    private final String homeKeyReason = "homekey";
    /** 由最近任务键导致关闭的信息 */
    private final String recentAppsReason = "recentapps";

    @Override
    public void onReceive( Context context, Intent intent ) {

        // A null intent or a null action ends handling with no effect.
        if (null == intent) {
            return;
        }

        String action = intent.getAction();

        if (null == action) {
            return;
        }

        /* 网络状态变化 */
        if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            FloatWindowManager.updateWifiButton(DeviceSettings.isWifiEnabled(context));
        }
        /* 灭屏时关闭悬浮窗 */
        else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            FloatWindowService.screenOff = true;
            FloatWindowManager.hideAllWindows(context);
        }
        /* 亮屏时恢复悬浮窗 */
        else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            FloatWindowService.screenOff = false;
            if (SharedPrefs.getSharedBoolean(context, "FLOAT_STATUS")) {
                FloatWindowManager.startFloatService(context);
            }
        }
        /* 自动开启悬浮窗 */
        else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (SharedPrefs.getSharedBoolean(context, "FLOAT_STATUS")) {
                FloatWindowManager.startFloatService(context);
            }
        }
        /* 按下HOME键或最近任务键时关闭大悬浮窗 */
        else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // 获取Home或者RecentApps
            String reason = "";
            // If reading the extra throws, reason stays empty and nothing is closed;
            // TextUtils.isEmpty also covers a missing extra, which comes back as null.
            try {
                reason = intent.getStringExtra(reasonKey);
            } catch ( Exception e ) {}

            if (!TextUtils.isEmpty(reason)) {
                // The home key and recent apps lead to the same action; any other reason is
                // ignored.
                if (reason.equals(homeKeyReason)) {
                    if (null != FloatWindowManager.bigWindow) {
                        FloatWindowManager.bigWindow.closeFloatWindow();
                    }
                } else if (reason.equals(recentAppsReason)) {
                    if (null != FloatWindowManager.bigWindow) {
                        FloatWindowManager.bigWindow.closeFloatWindow();
                    }
                }
            }
        }

    }
}
