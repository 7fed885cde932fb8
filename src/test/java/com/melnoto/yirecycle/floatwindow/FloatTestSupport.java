package com.melnoto.yirecycle.floatwindow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The float windows live in static fields, as in one app process; each Robolectric test is a new
 * process, so each test starts them empty.
 */
public final class FloatTestSupport {

    public static void resetWindows() throws Exception {
        FloatWindowManager.smallWindow = null;
        FloatWindowManager.bigWindow = null;
        FloatWindowManager.toastView = null;
        FloatWindowManager.smallWindowParams = null;
        FloatWindowManager.bigWindowParams = null;
        FloatWindowManager.toastParams = null;
        Field windowManager = FloatWindowManager.class.getDeclaredField("windowManager");
        windowManager.setAccessible(true);
        windowManager.set(null, null);
        FloatWindowService.floatEnabled = true;
        FloatWindowService.screenOff = false;
    }

    /** Makes MemoryUtil report the given percent (and half a percent more) of memory in use. */
    public static void setMemoryPercent(Context context, int percent) throws Exception {
        long total;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            total = Long.parseLong(reader.readLine().replaceAll("\\D", "")) * 1024L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = (long) (total * (99.5 - percent) / 100);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Runs the main looper until the condition holds; the service's timers run on real time. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 5 s");
    }
}
