/*
 * Robolectric tests of FloatWindowService and FloatWindowReceiver. They drive the screen,
 * connectivity, close-dialog and boot broadcasts, then check the static windows in
 * FloatWindowManager and the services the app started. Before each test the windows are reset and
 * memory use is set near 50 percent, and tearDown destroys any service the test built. The service
 * refreshes on real-time timers, so the first test waits with idleUntil, which polls the main
 * looper, instead of running the looper once.
 */
package com.melnoto.yirecycle.floatwindow;

import static com.melnoto.yirecycle.floatwindow.FloatTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.melnoto.android.config.SystemConst;
import com.melnoto.yirecycle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

    private Application app;
    private ServiceController<FloatWindowService> service;

    @Before
    public void setUp() throws Exception {
        // The window fields are static and outlive a test, so they are cleared before any view is
        // built; setMemoryPercent then makes MemoryUtil report about 50.5 percent.
        FloatTestSupport.resetWindows();
        app = RuntimeEnvironment.getApplication();
        FloatTestSupport.setMemoryPercent(app, 50);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so this is null unless that test built a
        // service; receiverRules builds none.
        if (service != null) {
            service.destroy();
        }
    }

    private void setScreenOn(boolean on) {
        // Sets what PowerManager.isScreenOn returns, which is the value ScreenUtil.isScreenOn
        // reads.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
    }

    private Object shockTag() {
        // The button's tag holds the drawable id it shows, so it is compared with R.drawable ids;
        // the big window must be open.
        return FloatWindowManager.bigWindow.findViewById(R.id.btn_shock).getTag();
    }

    @Test
    public void serviceShowsHidesAndRefreshesTheWindows() throws Exception {
        setScreenOn(true);
        // create alone is expected to set SystemConst.packageName and to register a
        // FloatWindowReceiver at runtime, which the loop below looks for.
        service = Robolectric.buildService(FloatWindowService.class).create();
        assertEquals(app.getPackageName(), SystemConst.packageName);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // The |= keeps the flag true once any registered receiver matches.
            registered |= wrapper.broadcastReceiver instanceof FloatWindowReceiver;
        }
        assertTrue(registered);

        // startCommand with flags 0 and start id 1 starts the service's refresh; idleUntil then
        // checks every 20 ms, up to 250 times, for the small window.
        service.startCommand(0, 1);
        idleUntil(() -> FloatWindowManager.smallWindow != null);

        // With the screen reported off, a later refresh is expected to hide every window.
        setScreenOn(false);
        idleUntil(() -> !FloatWindowManager.isWindowShowing());

        setScreenOn(true);
        idleUntil(() -> FloatWindowManager.smallWindow != null);
        // The big window is opened and the small one hidden so that a shock button exists for
        // updateShockButton to tag.
        FloatWindowManager.showBigWindow(app);
        FloatWindowManager.hideSmallWindow(app);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Vibrate mode can reach the picture only through a refresh message that ServiceHandler
        // turns into updateShockButton, so the test polls until the tag changes.
        idleUntil(() -> shockTag().equals(R.drawable.selector_float_window_shock_enable_bg));

        FloatTestSupport.setMemoryPercent(app, 75);
        // The task is run at once rather than waiting for its timer; the label changes only when
        // the main looper handles the result, hence the idle.
        new MemoryRefreshTask(service.get()).run();
        shadowOf(Looper.getMainLooper()).idle();
        TextView memoryText = (TextView) FloatWindowManager.bigWindow.findViewById(R.id.tv_memory);
        // 75 plus the half percent that setMemoryPercent adds is 0.755; ServiceHandler truncates
        // 75.5 to 75, so the text is 75% and not 76%.
        assertEquals("75%", memoryText.getText().toString());
    }

    @Test
    public void receiverFollowsTheScreenTheNetworkAndTheHomeKey() throws Exception {
        service = Robolectric.buildService(FloatWindowService.class).create();
        // FLOAT_STATUS true in this preferences file lets the screen-on and boot broadcasts below
        // start the service; receiverRules shows they start nothing without it.
        app.getSharedPreferences("sharepreference_cache", 0).edit().putBoolean("FLOAT_STATUS", true).commit();
        FloatWindowManager.showBigWindow(app);

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi is turned off first, so the connectivity broadcast gives the wifi button its
        // disabled picture.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.selector_float_window_wifi_disenable_bg,
                FloatWindowManager.bigWindow.findViewById(R.id.btn_wifi).getTag());

        // The homekey reason closes the big window; the small one is then shown so that screen off
        // has a window to hide.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FloatWindowManager.bigWindow);
        FloatWindowManager.showSmallWindow(app);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatWindowService.screenOff);
        assertFalse(FloatWindowManager.isWindowShowing());

        // Starts from earlier steps are cleared so that getNextStartedService returns the start
        // that screen on causes.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloatWindowService.screenOff);
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // BOOT_COMPLETED reaches the receiver that the manifest declares.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // FLOAT_STATUS is still true, so boot starts the service again.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void receiverRules() throws Exception {
        // The receiver is called directly, with no service and no FLOAT_STATUS stored.
        FloatWindowReceiver receiver = new FloatWindowReceiver();
        // A null intent and an intent with no action must both be ignored without throwing.
        receiver.onReceive(app, null);
        receiver.onReceive(app, new Intent());

        // With the float window switched off, neither screen on nor boot starts the service.
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        // Only the Home and recent-apps reasons close the big window.
        FloatWindowManager.showBigWindow(app);
        // A close-dialogs intent with no reason extra must also leave the big window open.
        receiver.onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        receiver.onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "assist"));
        assertNotNull(FloatWindowManager.bigWindow);
        receiver.onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertNull(FloatWindowManager.bigWindow);
    }
}
