/*
 * Static helpers that read and change device settings for the float window: screen brightness and
 * its auto mode through Settings.System, Wi-Fi through WifiManager, ringer mode through
 * AudioManager, and mobile data through reflection on ConnectivityManager. Each call gets its
 * system service or content resolver from the passed Context, so the only shared state is
 * normalRingerMode, which setVibrateMode uses when vibration is turned off. Several readers catch
 * failures, log the stack trace and fall back to false or 0, while the brightness, Wi-Fi and
 * ringer setters have no try block and let exceptions reach the caller.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceSettings {
  /**
   * Mode that setVibrateMode(false) switches to; it starts as RINGER_MODE_NORMAL and is public and
   * mutable, so callers can change what leaving vibrate returns to.
   */
  public static int normalRingerMode = AudioManager.RINGER_MODE_NORMAL;

  /**
   * 设置屏幕亮度
   * 
   * @param context
   * @param value
   */
  public static void setScreenBrightness(Context context, int value) {
    ContentResolver resolver = context.getContentResolver();
    Uri lightUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
    // Notifying the setting's URI lets ContentObservers registered on it react to the new value.
    resolver.notifyChange(lightUri, null);
  }

  private static int getScreenBrightness(Context context) {
    // Stays 0 when the setting is missing, so a missing value reads as the lowest brightness
    // instead of failing.
    int defVal = 0;
    try {
      defVal = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
      // Values above 255 are clamped, so a stored 300 reads as 255 and isMaxBrightness returns
      // true for it.
      if (defVal > 255)
        defVal = 255;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return defVal;
  }

  public static boolean isMaxBrightness(Context context) {
    return 255 == getScreenBrightness(context);
  }

  /**
   * 设定自动亮度模式
   * 
   * @param context
   * @param enable 传入true，自动亮度
   */
  public static void setAutoBrightnessMode(Context context, boolean enable) {
    if (enable) {
      Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    } else {
      Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
  }

  /**
   * 是否自动亮度模式
   * 
   * @param context
   * @return
   */
  public static boolean isAutoBrightness(Context context) {
    // Only SCREEN_BRIGHTNESS_MODE_AUTOMATIC yields true; a missing setting or any other mode value
    // leaves false.
    boolean autoBrightness = false;
    try {
      int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
      if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        autoBrightness = false;
      } else if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
        autoBrightness = true;
      }
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return autoBrightness;
  }

  public static boolean isWifiEnabled(Context context) {
    try {
      WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      int state = mgr.getWifiState();
      // ENABLING counts as on, so this is true while Wi-Fi is still starting; any exception, such
      // as a null manager, gives false.
      return (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * 获取wifi的状态
   * 
   * @param context
   * @return
   */
  public static int getWifiState(Context context) {
    WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Returns the raw WIFI_STATE_* constant and, unlike isWifiEnabled, has no try block.
    return mgr.getWifiState();
  }

  /**
   * 开关wifi的开关
   * 
   * @param context
   * @param enabled
   */
  public static void setWifiEnabled(Context context, boolean enabled) {
    WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    mgr.setWifiEnabled(enabled);
  }

  /**
   * 获取手机的模式
   * @param context
   * @return
   */
  public static int getRingerMode(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return audioManager.getRingerMode();
  }

  public static boolean isVibrateMode(Context context) {
    return AudioManager.RINGER_MODE_VIBRATE == getRingerMode(context);
  }

  /**
   * 震动模式开关
   * @param context
   * @param enabled
   */
  public static void setVibrateMode(Context context, boolean enabled) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Turning vibrate off goes to normalRingerMode, not to whatever mode was active before vibrate
    // was set.
    audioManager.setRingerMode(enabled ? AudioManager.RINGER_MODE_VIBRATE : normalRingerMode);
  }

  /**
   * 设为静音模式
   * @param context
   */
  public static void setSilentMode(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
  }
  
  /**
   * Toggles mobile data through the hidden setMobileDataEnabled API.
   * 
   * @param context
   * @param enabled
   */
  public static void setMobileDataEnabled(Context context, boolean enabled) {
    try {
      ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      // The runtime class is looked up by name; getDeclaredField below searches only that class,
      // not its superclasses.
      Class<?> c = Class.forName(service.getClass().getName());

      Field f = c.getDeclaredField("mService");
      f.setAccessible(true);
      // t is the value of the private mService field; the mobile-data setter is looked up on t's
      // own class.
      Object t = f.get(service);

      Class<?> serviceClass = t.getClass();
      Method method;
      // The one-argument boolean signature is tried first; if that method is absent, the
      // two-argument form taking the package name and the flag is called instead.
      try {
        method = serviceClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        method.setAccessible(true);
        method.invoke(t, enabled);
      } catch (NoSuchMethodException e) {
        method = serviceClass.getDeclaredMethod("setMobileDataEnabled", String.class, Boolean.TYPE);
        method.setAccessible(true);
        method.invoke(t, context.getPackageName(), enabled);
      }
    } catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param context
   * @return true when GPRS is open
   */
  public static boolean isMobileDataEnabled(Context context) {
    boolean retVal = false;
    // Without a ready SIM the result is false before any reflection is tried.
    if (!isSimReady(context)) {
      return false;
    }
    ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    Class<?> serviceClass = service.getClass();
    Method m;
    try {
      // getMethod finds public methods, inherited ones included; the result is unboxed from
      // Boolean, and any failure gives false.
      m = serviceClass.getMethod("getMobileDataEnabled", new Class[0]);
      Object o = m.invoke(service, new Object[0]);
      retVal = ((Boolean) o).booleanValue();
    } catch (Exception e) {
      retVal = false;
      e.printStackTrace();
    }

    return retVal;
  }

  public static boolean isSimReady(Context context) {
    boolean isReady = false;
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Only SIM_STATE_READY counts; any other state or an exception gives false.
      isReady = (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isReady;
  }
}
