/*
 * Robolectric tests of the two float windows that FloatWindowManager keeps in static fields. One
 * part covers the small memory ring: tap, drag and snapping to an edge. The other covers the big
 * window: its fan of buttons, the memory clean, the shortcut buttons and the close confirmation.
 * The helpers open a window and run the main looper so that posted work finishes. showBigWindow
 * also draws the window once and moves the clock on 500 ms, after which the tests expect the
 * buttons to be visible. Each test starts with the windows reset and memory use near 50 percent,
 * and any service a test built is destroyed afterwards.
 */
package com.melnoto.yirecycle.floatwindow;

import static com.melnoto.yirecycle.floatwindow.FloatTestSupport.idleUntil;
import static com.melnoto.yirecycle.floatwindow.FloatTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnoto.android.ui.web.WebViewActivity;
import com.melnoto.android.util.SharedPrefs;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowsTest {

    private Application app;
    private ServiceController<FloatWindowService> service;

    @Before
    public void setUp() throws Exception {
        FloatTestSupport.resetWindows();
        app = RuntimeEnvironment.getApplication();
        FloatTestSupport.setMemoryPercent(app, 50);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the field after the looper runs, so null here means the manager did not keep a small
     * window.
     */
    private FloatView showSmallWindow() {
        FloatWindowManager.showSmallWindow(app);
        idle();
        return FloatWindowManager.smallWindow;
    }

    /** Opens the big window and draws it once, as the device does when the window shows. */
    private FloatWindowView showBigWindow() {
        FloatWindowManager.showBigWindow(app);
        idle();
        FloatWindowView big = FloatWindowManager.bigWindow;
        // The tests expect the buttons to come out only after the first draw, so the window is
        // drawn once into a canvas that only records, and 500 ms of looper time lets that finish.
        big.draw(new RecordingCanvas());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return big;
    }

    private void click(int id) {
        // performClick calls the click listener directly, without layout or touch; idle then runs
        // any work the listener posted.
        FloatWindowManager.bigWindow.findViewById(id).performClick();
        idle();
    }

    @Test
    public void smallWindowShowsTheMemoryRingAndATapOpensTheBigWindow() {
        FloatView small = showSmallWindow();
        RecordingCanvas canvas = new RecordingCanvas();
        // setUp put use at about 50.5 percent, and the ring is expected to draw the text 50%.
        small.draw(canvas);
        assertTrue(canvas.texts.contains("50%"));

        // A down and an up at the same point make a tap, which swaps the small window for the big
        // one.
        touch(small, MotionEvent.ACTION_DOWN, 100, 200);
        touch(small, MotionEvent.ACTION_UP, 100, 200);

        assertNull(FloatWindowManager.smallWindow);
        assertNotNull(FloatWindowManager.bigWindow);
    }

    @Test
    public void smallWindowTellsATapFromADragAndSnapsToTheNearerSide() {
        FloatView small = showSmallWindow();
        int width = ScreenUtil.getScreenWidth(app);
        int height = ScreenUtil.getScreenHeight(app);
        int statusBar = ScreenUtil.getStatusBarHeight(app);
        // The expected positions below use half the memory icon's width: a left snap gives x of
        // width minus half, and y is height minus (raw y plus half), so both are counted from the
        // right and bottom edges.
        int half = small.findViewById(R.id.img_memory).getWidth() / 2;

        // A drag released right of the middle snaps to the right edge (x is measured from it).
        touch(small, MotionEvent.ACTION_DOWN, 100, 200);
        // A move far beyond the touch slop makes this a drag, so releasing it opens no big window.
        touch(small, MotionEvent.ACTION_MOVE, width - 60, 250);
        touch(small, MotionEvent.ACTION_UP, width - 60, 250);
        assertNull(FloatWindowManager.bigWindow);
        // A snap to the right stores x 0, because x counts from the right edge. A release at raw y
        // 250 stores height minus (250 plus half).
        assertEquals(0, SharedPrefs.getSharedInt(app, "FLOAT_WINDOW_X", -1));
        assertEquals(height - (250 + half), SharedPrefs.getSharedInt(app, "FLOAT_WINDOW_Y", -1));

        // Left of the middle and above the status bar: the left edge, just below the status bar.
        touch(small, MotionEvent.ACTION_DOWN, 100, 200);
        // Raw y 1 lies inside the status bar, so y is expected to be clamped to statusBar plus
        // half instead of 1 plus half. x 40 is left of the middle, which gives width minus half.
        touch(small, MotionEvent.ACTION_MOVE, 40, 1);
        touch(small, MotionEvent.ACTION_UP, 40, 1);
        assertEquals(width - half, FloatWindowManager.smallWindowParams.x);
        assertEquals(height - (statusBar + half), SharedPrefs.getSharedInt(app, "FLOAT_WINDOW_Y", -1));

        // A move within the slop is still a tap.
        touch(small, MotionEvent.ACTION_DOWN, 100, 200);
        // A move of 2 px across and 1 px down from the down point stays within the slop.
        touch(small, MotionEvent.ACTION_MOVE, 102, 201);
        touch(small, MotionEvent.ACTION_UP, 102, 201);
        assertNotNull(FloatWindowManager.bigWindow);
    }

    @Test
    public void bigWindowFansOutItsButtonsAndClosesOnAnOutsideTap() throws Exception {
        // The screen is reported on because the service started later is expected to show the
        // small window only while the screen is on.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        FloatWindowManager.showBigWindow(app);
        idle();
        FloatWindowView big = FloatWindowManager.bigWindow;
        // The device draws only a view that says it draws.
        assertFalse(big.willNotDraw());
        // After this first draw the big layout, the memory layout and the buttons are expected to
        // be visible.
        big.draw(new RecordingCanvas());
        idle();
        assertEquals(View.VISIBLE, big.findViewById(R.id.rl_big_layout).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.rl_memory_layout).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.btn_app).getVisibility());

        // A down at the bottom-left corner lands outside the big layout and must close the big
        // window before the looper runs.
        touch(big, MotionEvent.ACTION_DOWN, 1, ScreenUtil.getScreenHeight(app) - 1);
        assertNull(FloatWindowManager.bigWindow);

        // The running service brings the small window back.
        service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        // The service's refresh reopens the small window on a real-time timer, so the test polls
        // for it.
        idleUntil(() -> FloatWindowManager.smallWindow != null);

        // The back key sent to the big window must close it in the same way as a tap outside it.
        showBigWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(FloatWindowManager.bigWindow);
    }

    @Test
    public void tapOnTheWaveCleansMemoryAndToastsWhenDone() throws Exception {
        // RunningAppProcessInfo takes the process name, the pid and a package list; the second
        // entry carries this app's own name and must not be killed.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.other", 2, null);
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(other, own));
        FloatWindowView big = showBigWindow();

        // The toast appears only after more looper time, so each poll also moves the clock on 50
        // ms.
        click(R.id.rl_memory_layout);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return FloatWindowManager.toastView != null;
        });

        // The shadow keeps the last package passed to killBackgroundProcesses: here the other app
        // and not this one.
        assertEquals("com.example.other", shadowOf(activityManager).getBackgroundPackage());
        // The memory info set in setUp does not change when processes are killed, so the label
        // still shows 50%.
        assertEquals("50%", ((TextView) big.findViewById(R.id.tv_memory)).getText().toString());
        assertEquals(app.getString(R.string.clear_finish),
                ((TextView) FloatWindowManager.toastView.findViewById(R.id.tv_toast)).getText().toString());
        assertTrue(FloatWindowService.floatEnabled);
        // The toast must be gone after a further 800 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(FloatWindowManager.toastView);
    }

    @Test
    public void appButtonsOpenTheAppTheSettingsAndTheSearchPage() {
        showBigWindow();
        // The app button closes the big window and starts MainActivity; the window is reopened
        // before each later click.
        click(R.id.btn_app);
        assertNull(FloatWindowManager.bigWindow);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        showBigWindow();
        click(R.id.btn_settings);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        showBigWindow();
        click(R.id.btn_search);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), search.getComponent().getClassName());
        // The search intent passes the title bar layout in its TOP_BAR_ID extra.
        assertEquals(R.layout.common_title, search.getIntExtra("TOP_BAR_ID", 0));

        showBigWindow();
        // The update button reports through the window's own toast view, not a system Toast, so
        // toastView is read.
        click(R.id.btn_update);
        assertEquals(app.getString(R.string.version_is_latest),
                ((TextView) FloatWindowManager.toastView.findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void searchPageShowsTheUrlUnderTheAppsTitleBar() {
        showBigWindow();
        click(R.id.btn_search);
        Intent search = shadowOf(app).getNextStartedActivity();

        // setup takes the activity through create, start and resume with the search intent, so the
        // URL from its URL extra should be loaded by then.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, search).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView is expected as the second child of the content root, after the title bar.
        WebView webView = (WebView) root.getChildAt(1);
        assertEquals(search.getStringExtra("URL"), shadowOf(webView).getLastLoadedUrl());
        // A page title given to the chrome client must show in the title bar's tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Results");
        assertEquals("Results", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        View back = page.findViewById(R.id.btn_left);
        assertNotNull(back.getBackground());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeButtonStopsTheServiceAndAsksToConfirm() {
        showBigWindow();
        // Close hides the big window and stops the service at once, before the user answers
        // ExitConfirmDialog.
        click(R.id.btn_close);
        assertNull(FloatWindowManager.bigWindow);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        assertEquals(app.getString(R.string.maek_sure_close_floatwindow),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        // Cancel dismisses the dialog, starts the service again and leaves FLOAT_STATUS true.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SharedPrefs.getSharedBoolean(app, "FLOAT_STATUS"));

        showBigWindow();
        click(R.id.btn_close);
        dialog = ShadowDialog.getLatestDialog();
        // OK dismisses the dialog, starts no service and stores FLOAT_STATUS false.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(SharedPrefs.getSharedBoolean(app, "FLOAT_STATUS"));
    }
}
