package com.biappstore.appmonitor;

/**
 * Plain stand-in for the outside app monitor engine, which cannot be had. It keeps what the
 * service hands it and watches nothing.
 */
public final class MonitorUtil {

    private static int pid = -1;
    private static String packageName;
    private static String tag;

    public static void startMonitor(int pid, String packageName, String tag) {
        MonitorUtil.pid = pid;
        MonitorUtil.packageName = packageName;
        MonitorUtil.tag = tag;
    }

    public static void stopMonitor() {
        pid = -1;
        packageName = null;
        tag = null;
    }
}
