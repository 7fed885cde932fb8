/*
 * Owns every floating window: the small bubble, the big panel and a short toast. Each one is held
 * in a public static view field with its own static LayoutParams. Show methods create and add a
 * view only when its field is null, and hide methods remove it and null the field, so the fields
 * act as attached flags for isWindowShowing, RefreshTask and FloatView. Update methods change
 * child views of the big or small window and do nothing when that window is absent. Position is
 * kept in preferences under FLOAT_WINDOW_X and FLOAT_WINDOW_Y, and service state under
 * FLOAT_STATUS.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.biappstore.appmonitor.MonitorUtil;
import com.melnoto.android.util.DensityUtil;
import com.melnoto.android.util.SharedPrefs;
import com.melnoto.yirecycle.R;

public class FloatWindowManager {
	private static final String TAG = FloatWindowManager.class.getName();
	/**
	 * Cached on first use by getWindowManager and shared by every add and remove call.
	 */
	private static WindowManager windowManager;
	public static FloatWindowView bigWindow;
	public static WindowManager.LayoutParams bigWindowParams;
	public static FloatView smallWindow;
	/**
	 * Created once and reused across shows; FloatView also rewrites its x and y while the bubble
	 * is dragged.
	 */
	public static WindowManager.LayoutParams smallWindowParams;
	public static ToastView toastView;
	public static WindowManager.LayoutParams toastParams;

	/**
	 * 更新悬浮窗上的内存占用率
	 * 
	 * @param percent
	 */
	public static void updateMemoryPercent(int percent) {
		// The ring takes the percent directly; in the big window the wave level, the text and
		// FloatWindowView.memoryPercent all get the same value.
		if (smallWindow != null) {
			RoundProgressBar progressBar = (RoundProgressBar) smallWindow
					.findViewById(R.id.rpb_memory);
			progressBar.setProgress(percent);
		}
		if (bigWindow != null) {
			WaveView waveView = (WaveView) bigWindow
					.findViewById(R.id.wave_memory);
			waveView.setLevel(percent);
			TextView textView = (TextView) bigWindow
					.findViewById(R.id.tv_memory);
			textView.setText(percent + "%");
			FloatWindowView.memoryPercent = percent;
		}

	}

	/**
	 * 显示小悬浮窗
	 * 
	 * @param context
	 */
	public static void showSmallWindow(Context context) {
		Context applicationContext = context.getApplicationContext();
		WindowManager windowManager = getWindowManager(applicationContext);
		// floatEnabled stays false while the window is built, so MemoryRefreshTask posts nothing
		// meanwhile; it is set back to true even when a window already existed.
		FloatWindowService.floatEnabled = false;
		if (smallWindow == null) {
			// Constructing FloatView sets FloatView.viewWidth and viewHeight, which the params
			// read below.
			smallWindow = new FloatView(context);
			if (smallWindowParams == null) {
				smallWindowParams = new LayoutParams();
				// RIGHT|BOTTOM gravity makes x and y offsets from the right and bottom edges.
				smallWindowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				smallWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				smallWindowParams.format = PixelFormat.RGBA_8888;
				smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			}
			// Restores the last saved spot. With nothing saved, x is 0 (flush right) and y is a
			// third of the screen height minus the status bar, for example (1920 - 60) / 3 = 620
			// from the bottom.
			int x = SharedPrefs.getSharedInt(context, "FLOAT_WINDOW_X", 0);
			int y = SharedPrefs.getSharedInt(
					context,
					"FLOAT_WINDOW_Y",
					(ScreenUtil.getScreenHeight(context) - ScreenUtil
							.getStatusBarHeight(context)) / 3);
			smallWindowParams.x = x;
			smallWindowParams.y = y;
			smallWindowParams.width = FloatView.viewWidth;
			smallWindowParams.height = FloatView.viewHeight;
			windowManager.addView(smallWindow, smallWindowParams);
			// Writes the position straight back, so the preferences hold the placement in use.
			saveWindowPosition(context, x, y);
		}
		FloatWindowService.floatEnabled = true;
	}

	public static void saveWindowPosition(Context context, int x, int y) {
		SharedPrefs.putSharedInt(context, "FLOAT_WINDOW_X", x);
		SharedPrefs.putSharedInt(context, "FLOAT_WINDOW_Y", y);
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param context
	 *            context
	 * @param text
	 *            文本信息
	 */
	public static void showToast(Context context, String text) {
		WindowManager windowManager = getWindowManager(context
				.getApplicationContext());
		// Only one toast at a time: a call made while one is attached is ignored, text included.
		if (toastView == null) {
			toastView = new ToastView(context, text);
			if (toastParams == null) {
				toastParams = new LayoutParams();
				toastParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				toastParams.format = PixelFormat.RGBA_8888;
				toastParams.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM;
				toastParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
				// Width and height come from the ToastView just built, and stay fixed after the
				// first toast because toastParams is created only once.
				toastParams.width = ToastView.toastWidth;
				toastParams.height = ToastView.toastHeight;
				toastParams.y = DensityUtil.dpToPx(context, 70);
			}
			windowManager.addView(toastView, toastParams);
			// The timer removes this toast through hideToast after 800 ms.
			ToastTimer timer = new ToastTimer(context);
			timer.start();
		}
	}

	/**
	 * 更新智能亮度的图标
	 * 
	 * @param context
	 */
	public static void updateLightButton(Context context, boolean isAutoMode) {
		if (bigWindow != null) {
			Button btn_light = (Button) bigWindow.findViewById(R.id.btn_light);
			if (btn_light == null) {
				return;
			}
			// Auto mode takes priority; otherwise the icon tells maximum brightness apart from a
			// user level, as reported by DeviceSettings.
			if (isAutoMode) {
				btn_light
						.setBackgroundResource(R.drawable.selector_float_window_light_auto_bg);
				btn_light
						.setTag(R.drawable.selector_float_window_light_auto_bg);
			} else {
				if (DeviceSettings.isMaxBrightness(context)) {
					btn_light
							.setBackgroundResource(R.drawable.selector_float_window_light_max_bg);
					btn_light
							.setTag(R.drawable.selector_float_window_light_max_bg);
				} else {
					btn_light
							.setBackgroundResource(R.drawable.selector_float_window_light_user_bg);
					btn_light
							.setTag(R.drawable.selector_float_window_light_user_bg);
				}

			}
		}
	}

	/**
	 * 设置网络图标的样式
	 * 
	 * @param isEnable
	 */
	public static void updateNetButton(boolean isEnable) {
		if (bigWindow != null) {
			Button btn_net = (Button) bigWindow.findViewById(R.id.btn_net);
			if (btn_net == null) {
				return;
			}
			if (isEnable) {
				btn_net.setBackgroundResource(R.drawable.selector_float_window_net_enable_bg);
				btn_net.setTag(R.drawable.selector_float_window_net_enable_bg);
			} else {
				btn_net.setBackgroundResource(R.drawable.selector_float_window_net_disenable_bg);
				btn_net.setTag(R.drawable.selector_float_window_net_disenable_bg);
			}
		}
	}

	/**
	 * 更新震动的按钮样式
	 * 
	 * @param context
	 * @param isEnable
	 */
	public static void updateShockButton(Context context, boolean isEnable) {
		if (bigWindow != null) {
			Button btn_shock = (Button) bigWindow.findViewById(R.id.btn_shock);
			if (btn_shock == null) {
				return;
			}
			if (isEnable) {
				btn_shock
						.setBackgroundResource(R.drawable.selector_float_window_shock_enable_bg);
				btn_shock
						.setTag(R.drawable.selector_float_window_shock_enable_bg);
			} else {
				// With vibration off, silent mode shows the mute icon. Otherwise the current
				// ringer mode is stored in DeviceSettings.normalRingerMode before the off icon is
				// shown.
				if (DeviceSettings.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
					btn_shock
							.setBackgroundResource(R.drawable.selector_float_window_mute_bg);
					btn_shock.setTag(R.drawable.selector_float_window_mute_bg);
				} else {

					DeviceSettings.normalRingerMode = DeviceSettings
							.getRingerMode(context);
					btn_shock
							.setBackgroundResource(R.drawable.selector_float_window_shock_disenable_bg);
					btn_shock
							.setTag(R.drawable.selector_float_window_shock_disenable_bg);
				}

			}
		}

	}

	/**
	 * 更新Wifi的按钮
	 * 
	 * @param isEnable
	 */
	public static void updateWifiButton(boolean isEnable) {
		if (bigWindow != null) {
			Button btn_wifi = (Button) bigWindow.findViewById(R.id.btn_wifi);
			if (btn_wifi == null) {
				return;
			}
			if (isEnable) {
				btn_wifi.setBackgroundResource(R.drawable.selector_float_window_wifi_enable_bg);
				btn_wifi.setTag(R.drawable.selector_float_window_wifi_enable_bg);
			} else {
				btn_wifi.setBackgroundResource(R.drawable.selector_float_window_wifi_disenable_bg);
				btn_wifi.setTag(R.drawable.selector_float_window_wifi_disenable_bg);
			}
		}

	}

	/**
	 * 是否有悬浮窗（小或大）被添加到窗口
	 */
	public static boolean isWindowShowing() {
		// The toast is not counted, so RefreshTask can still show the small window while a toast
		// is up.
		return smallWindow != null || bigWindow != null;
	}

	/**
	 * 显示大悬浮窗
	 * 
	 * @param context
	 *            context
	 */
	public synchronized static void showBigWindow(Context context) {
		Context applicationContext = context.getApplicationContext();
		WindowManager windowManager = getWindowManager(applicationContext);
		FloatWindowService.floatEnabled = false;
		if (bigWindow == null) {
			bigWindow = new FloatWindowView(context);
			if (bigWindowParams == null) {
				bigWindowParams = new LayoutParams();
				bigWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				bigWindowParams.format = PixelFormat.RGBA_8888;
                bigWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}
			// The panel covers the full screen, and its size is recomputed each time it is
			// created, so it follows the current orientation.
			bigWindowParams.width = ScreenUtil.getScreenWidth(context);
			bigWindowParams.height = ScreenUtil.getScreenHeight(context);
			windowManager.addView(bigWindow, bigWindowParams);
		}
		FloatWindowService.floatEnabled = true;
	}

	/**
	 * 隐藏小悬浮窗
	 * 
	 * @param context
	 *            context
	 */
	public static void hideSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context
					.getApplicationContext());
			// Nulling the field after removal lets the next show call add a fresh view.
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}

	/**
	 * 隐藏大悬浮窗
	 * 
	 * @param context
	 *            context
	 */
	public static void hideBigWindow(Context context) {
		if (bigWindow != null) {
			WindowManager windowManager = getWindowManager(context
					.getApplicationContext());
			windowManager.removeView(bigWindow);
			bigWindow = null;
		}
	}

	/**
	 * 隐藏Toast
	 * 
	 * @param context
	 */
	public static void hideToast(Context context) {
		if (toastView != null) {
			WindowManager windowManager = getWindowManager(context
					.getApplicationContext());
			windowManager.removeView(toastView);
			toastView = null;
		}
	}

	/**
	 * 隐藏悬浮窗
	 * 
	 * @param context
	 */
	public static void hideAllWindows(Context context) {
		// Each hide does nothing when its view is already null, so this can be called in any
		// state.
		hideSmallWindow(context);
		hideBigWindow(context);
		hideToast(context);
	}

	public static void startFloatService(Context context) {
		Intent intent = new Intent(context, FloatWindowService.class);
		context.startService(intent);
		saveFloatStatus(context, true); // 设置悬浮窗状态
		Log.d(TAG, "showFloatWindow");
	}

	public static void stopFloatService(Context context) {
		// Stops the monitor, then the service, then removes every window so none stays up after
		// the service stops, and finally records false.
		MonitorUtil.stopMonitor();
		Intent intent = new Intent(context, FloatWindowService.class);
		context.stopService(intent);
		FloatWindowManager.hideAllWindows(context);
		saveFloatStatus(context, false); // 设置悬浮窗状态
		Log.d(TAG, "hideFloatWindow");
	}

	public static boolean isOnLeftSide(Context context) {

		// False when the small window has never been shown, because its params are still null.
		// x is measured from the right edge, so the window sits in the left half when x is at
		// least half the screen width; FloatWindowView then opens the menu on the left.
		return ((smallWindowParams != null) && smallWindowParams.x >= ScreenUtil
				.getScreenWidth(context) / 2);

	}

	/**
	 * commit() writes synchronously, so the status is stored by the time the method returns.
	 */
	private static void saveFloatStatus(Context context, boolean floatStatus) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("sharepreference_cache", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("FLOAT_STATUS", floatStatus)
				.commit();
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The first context passed decides the cached instance; every caller here passes the
		// application context.
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
