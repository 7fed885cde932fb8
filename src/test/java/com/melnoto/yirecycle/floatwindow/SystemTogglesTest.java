/*
 * Robolectric tests of the big window's system toggles and of what DeviceSettings reads. The
 * mobile data, Wi-Fi, brightness and ringer buttons are clicked, and their pictures, stored as
 * drawable ids in each button's tag, are compared with the device state that Robolectric's shadows
 * report. Each check opens a new big window so that its buttons take their first picture from the
 * current device state. setUp resets the windows and the remembered normal ringer mode.
 */
package com.melnoto.yirecycle.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.melnoto.yirecycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemTogglesTest {

    private Application app;
    private ContentResolver resolver;
    private AudioManager audio;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        FloatTestSupport.resetWindows();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // normalRingerMode is static, so a value left by deviceReadings would change what turning
        // vibrate off restores in a later test.
        DeviceSettings.normalRingerMode = AudioManager.RINGER_MODE_NORMAL;
    }

    private void setSimState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** Clicks the button and gives back the picture it then shows. */
    private Object click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the tag after the looper runs, which is the drawable id the click left on the
        // button.
        return button.getTag();
    }

    /** A button of a big window opened now, so that it starts from what the device reports. */
    private View open(int id) {
        // Hiding first makes showBigWindow build a new window, whose buttons read the device state
        // again.
        FloatWindowManager.hideAllWindows(app);
        FloatWindowManager.showBigWindow(app);
        return FloatWindowManager.bigWindow.findViewById(id);
    }

    private Object tag(int id) {
        return FloatWindowManager.bigWindow.findViewById(id).getTag();
    }

    @Test
    public void togglesSwitchTheDeviceAndTheirPictures() throws Exception {
        // With a ready SIM the net button toggles; data starts off, so the first picture is the
        // disabled one.
        setSimState(TelephonyManager.SIM_STATE_READY);
        View net = open(R.id.btn_net);
        assertEquals(R.drawable.selector_float_window_net_disenable_bg, net.getTag());
        // Each click switches mobile data and its picture: enabled, then disabled again.
        assertEquals(R.drawable.selector_float_window_net_enable_bg, click(net));
        assertEquals(R.drawable.selector_float_window_net_disenable_bg, click(net));

        wifi.setWifiEnabled(true);
        View wifiButton = open(R.id.btn_wifi);
        // Wi-Fi starts on, so the first click turns it off and the second turns it back on;
        // WifiManager is checked after each click.
        assertEquals(R.drawable.selector_float_window_wifi_disenable_bg, click(wifiButton));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.selector_float_window_wifi_enable_bg, click(wifiButton));
        assertTrue(wifi.isWifiEnabled());

        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        View light = open(R.id.btn_light);
        assertEquals(R.drawable.selector_float_window_light_auto_bg, light.getTag());
        // Brightness goes round from auto to manual at 100, then to maximum at 255, then back to
        // auto.
        assertEquals(R.drawable.selector_float_window_light_user_bg, click(light));
        assertFalse(DeviceSettings.isAutoBrightness(app));
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.selector_float_window_light_max_bg, click(light));
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.selector_float_window_light_auto_bg, click(light));
        assertTrue(DeviceSettings.isAutoBrightness(app));

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View shock = open(R.id.btn_shock);
        assertEquals(R.drawable.selector_float_window_shock_disenable_bg, shock.getTag());
        // The ringer goes round from normal to vibrate, then silent, then normal again, with the
        // shock, mute and disabled pictures.
        assertEquals(R.drawable.selector_float_window_shock_enable_bg, click(shock));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.selector_float_window_mute_bg, click(shock));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.selector_float_window_shock_disenable_bg, click(shock));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void netButtonWithoutSimOnlySaysSo() {
        setSimState(TelephonyManager.SIM_STATE_ABSENT);
        View net = open(R.id.btn_net);

        // Without a SIM the click keeps the disabled picture and shows the sim_disable toast.
        assertEquals(R.drawable.selector_float_window_net_disenable_bg, click(net));
        assertEquals(app.getString(R.string.sim_disable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureTracksWhatTheDeviceReportsWhenTheWindowOpens() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // A stored brightness of 300, above the 255 the toggle writes for maximum, still reads as
        // maximum.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 300);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        open(R.id.btn_light);
        assertEquals(R.drawable.selector_float_window_light_max_bg, tag(R.id.btn_light));
        assertEquals(R.drawable.selector_float_window_mute_bg, tag(R.id.btn_shock));

        // The service's refresh follows later changes of the device.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 254);
        // This is the call ServiceHandler makes for its brightness message; 254, one below 255,
        // gives the manual picture.
        FloatWindowManager.updateLightButton(app, DeviceSettings.isAutoBrightness(app));
        assertEquals(R.drawable.selector_float_window_light_user_bg, tag(R.id.btn_light));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // A normal ringer gives the disabled shock picture.
        FloatWindowManager.updateShockButton(app, DeviceSettings.isVibrateMode(app));
        assertEquals(R.drawable.selector_float_window_shock_disenable_bg, tag(R.id.btn_shock));
    }

    @Test
    public void deviceReadings() {
        // A brightness mode that was never set reads as manual; an unknown value too.
        assertFalse(DeviceSettings.isAutoBrightness(app));
        // 7 is neither manual (0) nor automatic (1), so it reads as not automatic; isMaxBrightness
        // is also false here.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 7);
        assertFalse(DeviceSettings.isAutoBrightness(app));
        assertFalse(DeviceSettings.isMaxBrightness(app));

        // Enabling counts as on, disabling as off.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        assertTrue(DeviceSettings.isWifiEnabled(app));
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLING);
        assertFalse(DeviceSettings.isWifiEnabled(app));

        // Only a ready SIM counts, and without one mobile data reads as off.
        setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertFalse(DeviceSettings.isSimReady(app));
        assertFalse(DeviceSettings.isMobileDataEnabled(app));

        // Vibrate off goes back to the ringer mode that was last seen as normal.
        DeviceSettings.normalRingerMode = AudioManager.RINGER_MODE_SILENT;
        // With silent remembered as the normal mode, vibrate off restores silent, not normal.
        DeviceSettings.setVibrateMode(app, false);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
