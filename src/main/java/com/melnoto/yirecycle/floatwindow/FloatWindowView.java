/*
 * Shows a full-screen overlay that dims the screen, draws a menu disc around a memory gauge pinned
 * to the left or right edge, and animates two rings of buttons out of it. The constructor pins
 * every part to the side given by FloatWindowManager.isOnLeftSide, clamps the gauge offset
 * yPosition and hides everything. onDraw picks a full or a corner-clipped disc and stores its box
 * and edgeMode. showMenuPanel reads edgeMode to snap a clipped gauge to the top or bottom clamp,
 * reveals the gauge and messages FloatWindowHandler for the two rings. Each toggle keeps its state
 * as a drawable id in its view tag.
 */
package com.melnoto.yirecycle.floatwindow;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoto.android.ui.web.WebViewActivity;
import com.melnoto.android.util.DensityUtil;
import com.melnoto.android.util.SharedPrefs;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.main.MainActivity;

/**
 * 大悬浮窗界面
 */
public final class FloatWindowView extends FrameLayout implements View.OnClickListener {

	private final String className = this.getClass().getName();

	/**
	 * Gap in dp; every use converts it with DensityUtil.dp2px. The converted value (9 px at
	 * density 3, used in the examples below) is part of both yPosition clamp values, so a
	 * comparison against those values only matches when it converts the same way.
	 */
	float margin = 3.0f;
	/**
	 * Written by onDraw: true when it drew the smaller corner disc because the gauge sat too close
	 * to the top or bottom for the full disc. The button show methods take the same choice as
	 * their isClipped argument.
	 */
	boolean isMenuClipped = false;
	/**
	 * Bottom margin of the memory layout in px, so its distance above the panel's lower edge. Near
	 * the ends it is snapped to exactly margin (gauge at the bottom) or panel height − (gauge
	 * height + margin) (gauge at the top). The clipped branches of both show methods test for
	 * equality with these two values and place no button for any other value.
	 */
	int yPosition = 0;

	/** 内存监控布局Id */
	private final int memoryLayoutId = R.id.rl_memory_layout;
	/** 应用功能布局Id */
	private final int appFunctionLayoutId = R.id.rl_app_function;
	/** 系统快捷布局Id */
	private final int sysFunctionLayoutId = R.id.rl_sys_function;

	/**
	 * 0 until onDraw picks a clipped layout. It is then 1 or 2 when isOnLeftSide is true (upper
	 * or lower half) and 3 or 4 otherwise. Only the clipped branches of onDraw write it, so an
	 * unclipped draw keeps the value of an earlier one.
	 */
	int edgeMode = 0;
	/**
	 * Set by showMenuPanel and never cleared in this class, so the panel is revealed at most once
	 * per view instance.
	 */
	boolean isPanelShown = false;
	/**
	 * Guard for showAppButtons; once true, further calls on this view do nothing.
	 */
	boolean isAppButtonsAnimated = false;
	/**
	 * Guard for showSysButtons, with the same rule as isAppButtonsAnimated.
	 */
	boolean isSysButtonsAnimated = false;
	/**
	 * Milliseconds for each system-ring button to travel; the app ring below takes 280 ms over a
	 * wider radius.
	 */
	long sysAnimDuration = 135;
	long appAnimDuration = 280;

	/**
	 * Bounding box of the disc from the last onDraw, in view coordinates; onTouchEvent closes the
	 * panel for a press outside it. All four stay 0 until the first draw, so before then only a
	 * press at (0, 0) counts as inside.
	 */
	private int menuLeft = 0;
	private int menuTop = 0;
	private int menuRight = 0;
	private int menuBottom = 0;

	/**
	 * While true, a tap on the gauge starts no memory clean. This class only reads it.
	 */
	boolean isMemoryLocked = false;

	static int targetPercent;
	public static int shownPercent;

	Context context;
	FrameLayout updateButton;
	Button appButton, wifiButton, netButton, lightButton, shockButton, settingsButton, searchButton, closeButton;
	TextView memoryText;
	WaveView waveView;
	private View inflatedView;
	RelativeLayout bigLayout, memoryLayout;
	private RelativeLayout appFunctionLayout, sysFunctionLayout;

	/**
	 * Static and overwritten by each construction, so they describe the most recently built view.
	 */
	public static int viewWidth;
	public static int viewHeight;
	/**
	 * Memory usage in whole percent taken at construction, also shown by the gauge.
	 */
	public static int memoryPercent;

	/**
	 * Builds the whole panel in a hidden state; every later step only changes margins, rules and
	 * visibility of the views wired here. The side rules and the starting yPosition are set now,
	 * while onDraw and the show methods query isOnLeftSide again and assume it still gives the
	 * same answer.
	 */
	public FloatWindowView(Context context) {
		super(context);
		// onDraw opens the panel; a FrameLayout with no background is otherwise never drawn.
		setWillNotDraw(false);
		this.context = context;
		// Inflated with a null root, so the root's own layout attributes are dropped and it has no
		// layout params until addView below supplies them.
		inflatedView = LayoutInflater.from(context).inflate(R.layout.view_big_float_window, null);

		// 根布局
		bigLayout = (RelativeLayout) inflatedView.findViewById(R.id.rl_big_layout);
		// LayoutParams here is FrameLayout.LayoutParams, inherited as a nested type. The panel is
		// the full screen width by the screen height minus the status bar, e.g. 1080 × (1920 − 60)
		// = 1080 × 1860; all later geometry uses this height, called the panel height below.
		LayoutParams bigLayoutParams = new LayoutParams(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context));
		bigLayout.setLayoutParams(bigLayoutParams);
		// Hidden until showMenuPanel; until then only what onDraw paints on this view is visible.
		bigLayout.setVisibility(View.GONE);

		// 内存监控布局
		memoryLayout = (RelativeLayout) inflatedView.findViewById(memoryLayoutId);
		RelativeLayout.LayoutParams memoryLayoutParams = (RelativeLayout.LayoutParams) memoryLayout.getLayoutParams();
		// isOnLeftSide puts the memory layout at the parent's left edge, else at its right edge.
		// Every button below follows the same rule so that it fans out from there.
		if (FloatWindowManager.isOnLeftSide(context)) {
			memoryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else {
			memoryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		// Bottom-aligned, so the bottom margin set below is yPosition measured up from the panel's
		// lower edge.
		memoryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Takes the live small window's y when one exists, otherwise the saved FLOAT_WINDOW_Y,
		// defaulting to half the panel height (930 for 1860).
		if (FloatWindowManager.smallWindowParams == null) {
			int savedY = SharedPrefs.getSharedInt(context, "FLOAT_WINDOW_Y", ((ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context)) / 2));
			// A saved value beyond the panel height falls back to half of it: 2000 > 1860 gives
			// 930.
			yPosition = savedY > (ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context)) ? ((ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context)) / 2) : savedY;
		} else {
			yPosition = FloatWindowManager.smallWindowParams.y;
		}
		// Snaps the ends, with a 150 px gauge and 9 px margin: below 159 becomes 9 (gauge at the
		// bottom); above 1860 − 159 = 1701 becomes 1701 (gauge at the top). So 100 → 9, 1750 →
		// 1701, and 900 stays.
		if (yPosition < memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin)) {
			yPosition = DensityUtil.dp2px(context, margin);
		} else if (yPosition > bigLayoutParams.height - (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin))) {
			yPosition = bigLayout.getLayoutParams().height - (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin));
		}
		// Only the bottom margin carries yPosition; the other three are the plain converted
		// margin.
		memoryLayoutParams.setMargins(DensityUtil.dp2px(context, margin), DensityUtil.dp2px(context, margin), DensityUtil.dp2px(context, margin), yPosition);
		memoryLayout.setLayoutParams(memoryLayoutParams);
		memoryLayout.setVisibility(View.GONE);
		// A tap on the gauge goes to onClick, which starts a memory clean.
		memoryLayout.setOnClickListener(this);

		waveView = (WaveView) inflatedView.findViewById(R.id.wave_memory);
		// Hardware layers exist from Honeycomb on; on older versions this is skipped and the wave
		// is drawn in software.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			waveView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		memoryText = (TextView) inflatedView.findViewById(R.id.tv_memory);
		// The usage fraction becomes a whole percent by truncation: 0.657 × 100 = 65.7 → 65.
		memoryPercent = (int) (MemoryUtil.getMemoryUsage(context) * 100f);
		waveView.setLevel(memoryPercent);
		memoryText.setText(memoryPercent + "%");

		// 应用功能布局
		appFunctionLayout = (RelativeLayout) inflatedView.findViewById(appFunctionLayoutId);

		// Each app-ring button's params are fetched first so the side rule can be added before
		// setLayoutParams reapplies them.
		appButton = (Button) appFunctionLayout.findViewById(R.id.btn_app);
		RelativeLayout.LayoutParams appButtonLayoutParams = (RelativeLayout.LayoutParams) appButton.getLayoutParams();
		settingsButton = (Button) appFunctionLayout.findViewById(R.id.btn_settings);
		RelativeLayout.LayoutParams settingsButtonLayoutParams = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
		searchButton = (Button) appFunctionLayout.findViewById(R.id.btn_search);
		RelativeLayout.LayoutParams searchButtonLayoutParams = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
		updateButton = (FrameLayout) appFunctionLayout.findViewById(R.id.btn_update);
		RelativeLayout.LayoutParams updateButtonLayoutParams = (RelativeLayout.LayoutParams) updateButton.getLayoutParams();
		if (FloatWindowManager.isOnLeftSide(context)) {
			appButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			settingsButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			searchButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			updateButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		} else {
			appButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			settingsButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			searchButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			updateButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		appButton.setLayoutParams(appButtonLayoutParams);
		// All four app buttons stay GONE until showAppButtons makes them visible and animates
		// them.
		appButton.setVisibility(View.GONE);
		appButton.setOnClickListener(this);
		settingsButton.setLayoutParams(settingsButtonLayoutParams);
		settingsButton.setVisibility(View.GONE);
		settingsButton.setOnClickListener(this);
		searchButton.setLayoutParams(searchButtonLayoutParams);
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(this);
		updateButton.setLayoutParams(updateButtonLayoutParams);
		updateButton.setVisibility(View.GONE);
		updateButton.setOnClickListener(this);

		// 系统快捷布局
		sysFunctionLayout = (RelativeLayout) inflatedView.findViewById(sysFunctionLayoutId);

		netButton = (Button) sysFunctionLayout.findViewById(R.id.btn_net);
		RelativeLayout.LayoutParams netButtonLayoutParams = (RelativeLayout.LayoutParams) netButton.getLayoutParams();
		// Each system toggle starts with the background matching the current device state and
		// stores that drawable id as its tag. onClick reads the tag as the toggle's state, so the
		// background and the tag must always be set together.
		if (DeviceSettings.isMobileDataEnabled(context)) {
			netButton.setBackgroundResource(R.drawable.selector_float_window_net_enable_bg);
			netButton.setTag(R.drawable.selector_float_window_net_enable_bg);
		} else {
			netButton.setBackgroundResource(R.drawable.selector_float_window_net_disenable_bg);
			netButton.setTag(R.drawable.selector_float_window_net_disenable_bg);
		}
		wifiButton = (Button) sysFunctionLayout.findViewById(R.id.btn_wifi);
		RelativeLayout.LayoutParams wifiButtonLayoutParams = (RelativeLayout.LayoutParams) wifiButton.getLayoutParams();
		if (DeviceSettings.isWifiEnabled(context)) {
			wifiButton.setBackgroundResource(R.drawable.selector_float_window_wifi_enable_bg);
			wifiButton.setTag(R.drawable.selector_float_window_wifi_enable_bg);
		} else {
			wifiButton.setBackgroundResource(R.drawable.selector_float_window_wifi_disenable_bg);
			wifiButton.setTag(R.drawable.selector_float_window_wifi_disenable_bg);
		}
		lightButton = (Button) sysFunctionLayout.findViewById(R.id.btn_light);
		RelativeLayout.LayoutParams lightButtonLayoutParams = (RelativeLayout.LayoutParams) lightButton.getLayoutParams();
		// Three brightness states: automatic wins; otherwise maximum if
		// DeviceSettings.isMaxBrightness says so, else the user level.
		if (DeviceSettings.isAutoBrightness(context)) {
			lightButton.setBackgroundResource(R.drawable.selector_float_window_light_auto_bg);
			lightButton.setTag(R.drawable.selector_float_window_light_auto_bg);
		} else {
			if (DeviceSettings.isMaxBrightness(context)) {
				lightButton.setBackgroundResource(R.drawable.selector_float_window_light_max_bg);
				lightButton.setTag(R.drawable.selector_float_window_light_max_bg);
			} else {
				lightButton.setBackgroundResource(R.drawable.selector_float_window_light_user_bg);
				lightButton.setTag(R.drawable.selector_float_window_light_user_bg);
			}
		}
		shockButton = (Button) sysFunctionLayout.findViewById(R.id.btn_shock);
		RelativeLayout.LayoutParams shockButtonLayoutParams = (RelativeLayout.LayoutParams) shockButton.getLayoutParams();
		// Three ringer states checked in order: vibrate, then silent, else normal.
		if (DeviceSettings.isVibrateMode(context)) {
			shockButton.setBackgroundResource(R.drawable.selector_float_window_shock_enable_bg);
			shockButton.setTag(R.drawable.selector_float_window_shock_enable_bg);
		} else {
			if (DeviceSettings.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
				shockButton.setBackgroundResource(R.drawable.selector_float_window_mute_bg);
				shockButton.setTag(R.drawable.selector_float_window_mute_bg);
			} else {
				// In the normal case the current ringer mode is recorded in
				// DeviceSettings.normalRingerMode before the button shows the normal state.
				DeviceSettings.normalRingerMode = DeviceSettings.getRingerMode(context);
				shockButton.setBackgroundResource(R.drawable.selector_float_window_shock_disenable_bg);
				shockButton.setTag(R.drawable.selector_float_window_shock_disenable_bg);
			}
		}
		closeButton = (Button) sysFunctionLayout.findViewById(R.id.btn_close);
		RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		// Same side rule as the memory layout, applied to the five system buttons.
		if (FloatWindowManager.isOnLeftSide(context)) {
			netButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			wifiButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			shockButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else {
			netButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			wifiButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			shockButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		netButton.setLayoutParams(netButtonLayoutParams);
		// The five system buttons stay hidden until showSysButtons reveals them.
		netButton.setVisibility(View.GONE);
		netButton.setOnClickListener(this);
		wifiButton.setLayoutParams(wifiButtonLayoutParams);
		wifiButton.setVisibility(View.GONE);
		wifiButton.setOnClickListener(this);
		lightButton.setLayoutParams(lightButtonLayoutParams);
		lightButton.setVisibility(View.GONE);
		lightButton.setOnClickListener(this);
		shockButton.setLayoutParams(shockButtonLayoutParams);
		shockButton.setVisibility(View.GONE);
		shockButton.setOnClickListener(this);
		closeButton.setLayoutParams(closeButtonLayoutParams);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);

		// Attached only after every child is configured; addView is what gives inflatedView the
		// layout params read next.
		addView(inflatedView);
		// Static copies of the root's layout size, read after addView because the null-root
		// inflate left it without params before.
		viewHeight = inflatedView.getLayoutParams().height;
		viewWidth = inflatedView.getLayoutParams().width;
	}

	/**
	 * Builds a move by (toXDelta, toYDelta) from where the view is now. left, top, right and
	 * bottom are the margins the view has once moved by that delta. A TranslateAnimation moves
	 * only the drawing, not the layout position or the touch area, so these end margins travel
	 * with the view's params.
	 */
	final Animation createTranslateAnimation(float toXDelta, float toYDelta, final int left, final int top, final int right, final int bottom, View targetView, long duration) {
		Animation animation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
		// The listener gets this view, the same params object the caller has just set, the four
		// end margins and the target view.
		animation.setAnimationListener(new MarginAnimationListener(this, layoutParams, left, top, right, bottom, targetView));
		animation.setDuration(duration);
		return animation;
	}

	/** 展开应用功能按钮 */
	static void showAppButtons(FloatWindowView floatView, boolean isClipped) {
		// Fans the four app buttons out from the gauge, once per view. Each button is first placed
		// with its centre on the gauge centre, made visible and then animated along its angle. The
		// clipped case fans a quarter circle into the panel from a top or bottom corner; the open
		// case fans most of a half circle toward the panel's inner side.
		if (!floatView.isAppButtonsAnimated) {
			if (isClipped) {
				// Clipped radius is 2/5 of the width, or of the height in landscape. The division
				// comes first: 1080 / 5 * 2 = 432. This matches the clippedRadius of the disc in
				// onDraw.
				int radius = ScreenUtil.getScreenWidth(floatView.context) / 5 * 2;
				if (ScreenUtil.isLandscape(floatView.context)) {
					radius = ScreenUtil.getScreenHeight(floatView.context) / 5 * 2;
				}
				// Left or right margin that centres the button on the gauge's centre column: 150 /
				// 2 + 9 − 120 / 2 = 24 for a 120 px button.
				int offsetX = floatView.memoryLayout.getLayoutParams().width / 2 + DensityUtil.dp2px(floatView.context, floatView.margin) - floatView.appButton.getLayoutParams().width / 2;
				// Top or bottom margin that centres the button on the gauge row at the panel edge:
				// (150 + 9) / 2 − 120 / 2 = 79 − 60 = 19.
				int offsetY = (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin)) / 2 - floatView.appButton.getLayoutParams().height / 2;

				RelativeLayout.LayoutParams appParams = (RelativeLayout.LayoutParams) floatView.appButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					// Gauge at the top clamp (edgeMode 1 after showMenuPanel): the button hangs
					// from the panel top and moves by (cos a, sin a) × radius, so a = 0 points
					// right and a = π/2 points down.
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						appParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						appParams.setMargins(offsetX, offsetY, 0, 0);
						// End margins after the move; here a = 0, so endX = 432 + 24 = 456 and
						// endY = 0 + 19 = 19.
						int endX = (int) (Math.cos(0.0) * radius + offsetX);
						int endY = (int) (Math.sin(0.0) * radius + offsetY);
						floatView.appButton.setLayoutParams(appParams);
						floatView.appButton.setVisibility(View.VISIBLE);
						floatView.appButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(0.0) * radius), (float) (Math.sin(0.0) * radius), endX, endY, 0, 0, floatView.appButton, floatView.appAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						// Gauge at the bottom clamp: anchored to the panel bottom, the axes swap,
						// moving by (sin a, −cos a) × radius so a = 0 goes straight up.
						appParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						appParams.setMargins(offsetX, 0, 0, offsetY);
						int endX = (int) (Math.sin(0.0) * radius + offsetX);
						int endY = (int) (Math.cos(0.0) * radius + offsetY);
						floatView.appButton.setLayoutParams(appParams);
						floatView.appButton.setVisibility(View.VISIBLE);
						// The y delta is negative because the move is upward, while the bottom
						// margin endY grows by the same amount.
						floatView.appButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.0) * radius), -(float) (Math.cos(0.0) * radius), endX, 0, 0, endY, floatView.appButton, floatView.appAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					// Right side, top clamp: mirror of the left case, with the right margin
					// carrying offsetX and endX and a negative x delta.
					appParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					appParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.cos(0.0) * radius + offsetX);
					int endY = (int) (Math.sin(0.0) * radius + offsetY);
					floatView.appButton.setLayoutParams(appParams);
					floatView.appButton.setVisibility(View.VISIBLE);
					floatView.appButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(0.0) * radius), (float) (Math.sin(0.0) * radius), 0, endY, endX, 0, floatView.appButton, floatView.appAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					// Right side, bottom clamp: both deltas are negative, moving up and inward;
					// the right and bottom margins carry the end values.
					appParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					appParams.setMargins(0, 0, offsetX, offsetY);
					int endX = (int) (Math.sin(0.0) * radius + offsetX);
					int endY = (int) (Math.cos(0.0) * radius + offsetY);
					floatView.appButton.setLayoutParams(appParams);
					floatView.appButton.setVisibility(View.VISIBLE);
					floatView.appButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.0) * radius), -(float) (Math.cos(0.0) * radius), 0, 0, endX, endY, floatView.appButton, floatView.appAnimDuration));
				}

				// Second button at a = π/6 (30°), with the same four cases as the app button.
				RelativeLayout.LayoutParams settingsParams = (RelativeLayout.LayoutParams) floatView.settingsButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						settingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						settingsParams.setMargins(offsetX, offsetY, 0, 0);
						// With radius 432: cos π/6 × 432 = 374.1 → 374 and sin π/6 × 432 = 216,
						// giving end margins 374 + 24 = 398 and 216 + 19 = 235.
						int endX = (int) (Math.cos(0.5235987755982988) * radius + offsetX);
						int endY = (int) (Math.sin(0.5235987755982988) * radius + offsetY);
						floatView.settingsButton.setLayoutParams(settingsParams);
						floatView.settingsButton.setVisibility(View.VISIBLE);
						floatView.settingsButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(0.5235987755982988) * radius), (float) (Math.sin(0.5235987755982988) * radius), endX, endY, 0, 0, floatView.settingsButton, floatView.appAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						settingsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						settingsParams.setMargins(offsetX, 0, 0, offsetY);
						int endX = (int) (Math.sin(0.5235987755982988) * radius + offsetX);
						int endY = (int) (Math.cos(0.5235987755982988) * radius + offsetY);
						floatView.settingsButton.setLayoutParams(settingsParams);
						floatView.settingsButton.setVisibility(View.VISIBLE);
						floatView.settingsButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.5235987755982988) * radius), -(float) (Math.cos(0.5235987755982988) * radius), endX, 0, 0, endY, floatView.settingsButton, floatView.appAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					settingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					// The end values are computed before setMargins here; the order does not
					// matter because setMargins sets only the start position.
					int endX = (int) (Math.cos(0.5235987755982988) * radius + offsetX);
					int endY = (int) (Math.sin(0.5235987755982988) * radius + offsetY);
					settingsParams.setMargins(0, offsetY, offsetX, 0);
					floatView.settingsButton.setLayoutParams(settingsParams);
					floatView.settingsButton.setVisibility(View.VISIBLE);
					floatView.settingsButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(0.5235987755982988) * radius), (float) (Math.sin(0.5235987755982988) * radius), 0, endY, endX, 0, floatView.settingsButton, floatView.appAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					settingsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					settingsParams.setMargins(0, 0, offsetX, offsetY);
					int endX = (int) (Math.sin(0.5235987755982988) * radius + offsetX);
					int endY = (int) (Math.cos(0.5235987755982988) * radius + offsetY);
					floatView.settingsButton.setLayoutParams(settingsParams);
					floatView.settingsButton.setVisibility(View.VISIBLE);
					floatView.settingsButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.5235987755982988) * radius), -(float) (Math.cos(0.5235987755982988) * radius), 0, 0, endX, endY, floatView.settingsButton, floatView.appAnimDuration));
				}

				// Third button at a = π/3 (60°).
				RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) floatView.searchButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						searchParams.setMargins(offsetX, offsetY, 0, 0);
						int endX = (int) (Math.cos(1.0471975511965976) * radius + offsetX);
						int endY = (int) (Math.sin(1.0471975511965976) * radius + offsetY);
						floatView.searchButton.setLayoutParams(searchParams);
						floatView.searchButton.setVisibility(View.VISIBLE);
						floatView.searchButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(1.0471975511965976) * radius), (float) (Math.sin(1.0471975511965976) * radius), endX, endY, 0, 0, floatView.searchButton, floatView.appAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						searchParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						searchParams.setMargins(offsetX, 0, 0, offsetY);
						int endX = (int) (Math.sin(1.0471975511965976) * radius + offsetX);
						int endY = (int) (Math.cos(1.0471975511965976) * radius + offsetY);
						floatView.searchButton.setLayoutParams(searchParams);
						floatView.searchButton.setVisibility(View.VISIBLE);
						floatView.searchButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.0471975511965976) * radius), -(float) (Math.cos(1.0471975511965976) * radius), endX, 0, 0, endY, floatView.searchButton, floatView.appAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					searchParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.cos(1.0471975511965976) * radius + offsetX);
					int endY = (int) (Math.sin(1.0471975511965976) * radius + offsetY);
					floatView.searchButton.setLayoutParams(searchParams);
					floatView.searchButton.setVisibility(View.VISIBLE);
					floatView.searchButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(1.0471975511965976) * radius), (float) (Math.sin(1.0471975511965976) * radius), 0, endY, endX, 0, floatView.searchButton, floatView.appAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					searchParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					searchParams.setMargins(0, 0, offsetX, offsetY);
					int endX = (int) (Math.sin(1.0471975511965976) * radius + offsetX);
					int endY = (int) (Math.cos(1.0471975511965976) * radius + offsetY);
					floatView.searchButton.setLayoutParams(searchParams);
					floatView.searchButton.setVisibility(View.VISIBLE);
					floatView.searchButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.0471975511965976) * radius), -(float) (Math.cos(1.0471975511965976) * radius), 0, 0, endX, endY, floatView.searchButton, floatView.appAnimDuration));
				}

				// Fourth button at a = π/2 (90°), the far end of the quarter fan.
				RelativeLayout.LayoutParams updateParams = (RelativeLayout.LayoutParams) floatView.updateButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						updateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						updateParams.setMargins(offsetX, offsetY, 0, 0);
						// cos(π/2) is about 6e-17, so the cast gives 0 and the button moves
						// straight down by the full radius.
						int endX = (int) (Math.cos(1.5707963267948966) * radius + offsetX);
						int endY = (int) (Math.sin(1.5707963267948966) * radius + offsetY);
						floatView.updateButton.setLayoutParams(updateParams);
						floatView.updateButton.setVisibility(View.VISIBLE);
						floatView.updateButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(1.5707963267948966) * radius), (float) (Math.sin(1.5707963267948966) * radius), endX, endY, 0, 0, floatView.updateButton, floatView.appAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						updateParams.setMargins(offsetX, 0, 0, offsetY);
						int endX = (int) (Math.sin(1.5707963267948966) * radius + offsetX);
						int endY = (int) (Math.cos(1.5707963267948966) * radius + offsetY);
						floatView.updateButton.setLayoutParams(updateParams);
						floatView.updateButton.setVisibility(View.VISIBLE);
						floatView.updateButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.5707963267948966) * radius), -(float) (Math.cos(1.5707963267948966) * radius), endX, 0, 0, endY, floatView.updateButton, floatView.appAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					updateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					updateParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.cos(1.5707963267948966) * radius + offsetX);
					int endY = (int) (Math.sin(1.5707963267948966) * radius + offsetY);
					floatView.updateButton.setLayoutParams(updateParams);
					floatView.updateButton.setVisibility(View.VISIBLE);
					floatView.updateButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(1.5707963267948966) * radius), (float) (Math.sin(1.5707963267948966) * radius), 0, endY, endX, 0, floatView.updateButton, floatView.appAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					updateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					updateParams.setMargins(0, 0, offsetX, offsetY);
					int endX = (int) (Math.sin(1.5707963267948966) * radius + offsetX);
					int endY = (int) (Math.cos(1.5707963267948966) * radius + offsetY);
					floatView.updateButton.setLayoutParams(updateParams);
					floatView.updateButton.setVisibility(View.VISIBLE);
					floatView.updateButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.5707963267948966) * radius), -(float) (Math.cos(1.5707963267948966) * radius), 0, 0, endX, endY, floatView.updateButton, floatView.appAnimDuration));
				}
			} else {
				// Open case: the same width / 2.8 (1080 → 385) as the full disc in onDraw, so each
				// button's centre travels from the disc centre to its rim.
				int radius = (int) (ScreenUtil.getScreenWidth(floatView.context) / 2.8);
				if (ScreenUtil.isLandscape(floatView.context)) {
					radius = (int) (ScreenUtil.getScreenHeight(floatView.context) / 2.8);
				}
				int offsetX = floatView.memoryLayout.getLayoutParams().width / 2 + DensityUtil.dp2px(floatView.context, floatView.margin) - floatView.appButton.getLayoutParams().width / 2;
				// Top margin that puts the button's centre on onDraw's general startY: 1860 − 930
				// − 79 − 60 = 791 for yPosition 930. Every open-case button is top-aligned,
				// whatever the side.
				int offsetY = floatView.bigLayout.getLayoutParams().height - floatView.yPosition - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin)) / 2 - floatView.appButton.getLayoutParams().height / 2;

				RelativeLayout.LayoutParams appParams = (RelativeLayout.LayoutParams) floatView.appButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					appParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					appParams.setMargins(offsetX, offsetY, 0, 0);
					// On the left side the angles run clockwise from straight up. Here a = π/8:
					// sin × 385 = 147.3 → 147 and cos × 385 = 355.7 → 355, so endX = 24 + 147 =
					// 171 and endY = 791 − 355 = 436.
					int endX = (int) (Math.sin(0.39269908169872414) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.39269908169872414) * radius);
					floatView.appButton.setLayoutParams(appParams);
					floatView.appButton.setVisibility(View.VISIBLE);
					// The y delta is negative: up the screen, while the top margin shrinks by the
					// same amount.
					floatView.appButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.39269908169872414) * radius), -(float) (Math.cos(0.39269908169872414) * radius), endX, endY, 0, 0, floatView.appButton, floatView.appAnimDuration));
				} else {
					appParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					appParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(0.39269908169872414) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.39269908169872414) * radius);
					floatView.appButton.setLayoutParams(appParams);
					floatView.appButton.setVisibility(View.VISIBLE);
					// Right side: the x delta is negated to move inward, and endX goes to the
					// right margin.
					floatView.appButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.39269908169872414) * radius), -(float) (Math.cos(0.39269908169872414) * radius), 0, endY, endX, 0, floatView.appButton, floatView.appAnimDuration));
				}

				// a = 3π/8, just above horizontal.
				RelativeLayout.LayoutParams settingsParams = (RelativeLayout.LayoutParams) floatView.settingsButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					settingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					settingsParams.setMargins(offsetX, offsetY, 0, 0);
					int endX = (int) (Math.sin(1.1780972450961724) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.1780972450961724) * radius);
					floatView.settingsButton.setLayoutParams(settingsParams);
					floatView.settingsButton.setVisibility(View.VISIBLE);
					floatView.settingsButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.1780972450961724) * radius), -(float) (Math.cos(1.1780972450961724) * radius), endX, endY, 0, 0, floatView.settingsButton, floatView.appAnimDuration));
				} else {
					settingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					settingsParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(1.1780972450961724) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.1780972450961724) * radius);
					floatView.settingsButton.setLayoutParams(settingsParams);
					floatView.settingsButton.setVisibility(View.VISIBLE);
					floatView.settingsButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.1780972450961724) * radius), -(float) (Math.cos(1.1780972450961724) * radius), 0, endY, endX, 0, floatView.settingsButton, floatView.appAnimDuration));
				}

				// a = 5π/8, just below horizontal; cos is negative here, so the y delta is
				// positive and endY exceeds offsetY.
				RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) floatView.searchButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					searchParams.setMargins(offsetX, offsetY, 0, 0);
					int endX = (int) (Math.sin(1.9634954084936207) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.9634954084936207) * radius);
					floatView.searchButton.setLayoutParams(searchParams);
					floatView.searchButton.setVisibility(View.VISIBLE);
					floatView.searchButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.9634954084936207) * radius), -(float) (Math.cos(1.9634954084936207) * radius), endX, endY, 0, 0, floatView.searchButton, floatView.appAnimDuration));
				} else {
					searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					searchParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(1.9634954084936207) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.9634954084936207) * radius);
					floatView.searchButton.setLayoutParams(searchParams);
					floatView.searchButton.setVisibility(View.VISIBLE);
					floatView.searchButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.9634954084936207) * radius), -(float) (Math.cos(1.9634954084936207) * radius), 0, endY, endX, 0, floatView.searchButton, floatView.appAnimDuration));
				}

				// a = 7π/8, the lowest button, mirroring π/8 below the gauge.
				RelativeLayout.LayoutParams updateParams = (RelativeLayout.LayoutParams) floatView.updateButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					updateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					updateParams.setMargins(offsetX, offsetY, 0, 0);
					int endX = (int) (Math.sin(2.748893571891069) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(2.748893571891069) * radius);
					floatView.updateButton.setLayoutParams(updateParams);
					floatView.updateButton.setVisibility(View.VISIBLE);
					floatView.updateButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(2.748893571891069) * radius), -(float) (Math.cos(2.748893571891069) * radius), endX, endY, 0, 0, floatView.updateButton, floatView.appAnimDuration));
				} else {
					updateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					updateParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(2.748893571891069) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(2.748893571891069) * radius);
					floatView.updateButton.setLayoutParams(updateParams);
					floatView.updateButton.setVisibility(View.VISIBLE);
					floatView.updateButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(2.748893571891069) * radius), -(float) (Math.cos(2.748893571891069) * radius), 0, endY, endX, 0, floatView.updateButton, floatView.appAnimDuration));
				}
			}
			// Set after the branches whether or not any of them matched, so a clipped call with a
			// yPosition equal to neither clamp leaves the buttons hidden and blocks later calls.
			floatView.isAppButtonsAnimated = true;
		}
	}

	/**
	 * Brief pulse for a tapped button: it scales from 1.0 to 1.2 around its centre over 250 ms
	 * with an accelerate-decelerate interpolator loaded from resources.
	 */
	private Animation createScaleAnimation() {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(context, R.anim.accelerate_decelerate_interpolator);
		animation.setDuration(250);
		// The scale is not kept after the end, so the button returns to its normal size.
		animation.setFillAfter(false);
		return animation;
	}

	/** 展开系统快捷按钮 */
	static void showSysButtons(FloatWindowView floatView, boolean isClipped) {
		// Fans the five system buttons out, once per view, on an inner ring: radius width / 3 when
		// clipped and width / 4.5 when open, both smaller than the app ring's.
		if (!floatView.isSysButtonsAnimated) {
			if (isClipped) {
				// Clipped radius: 1080 / 3 = 360, against 432 for the clipped app ring and disc.
				int radius = ScreenUtil.getScreenWidth(floatView.context) / 3;
				if (ScreenUtil.isLandscape(floatView.context)) {
					radius = ScreenUtil.getScreenHeight(floatView.context) / 3;
				}

				RelativeLayout.LayoutParams netParams = (RelativeLayout.LayoutParams) floatView.netButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						// Clipped system buttons start flush in the panel corner, with zero
						// margins, instead of centred on the gauge; endX and endY are then just
						// the offsets themselves.
						netParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						netParams.setMargins(0, 0, 0, 0);
						// a = π/180 (1°): cos × 360 = 359.9 → 359 and sin × 360 = 6.28 → 6, so the
						// button ends with margins of 359 and 6 from the corner.
						int endX = (int) (Math.cos(0.017453292519943295) * radius);
						int endY = (int) (Math.sin(0.017453292519943295) * radius);
						floatView.netButton.setLayoutParams(netParams);
						floatView.netButton.setVisibility(View.VISIBLE);
						floatView.netButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(0.017453292519943295) * radius), (float) (Math.sin(0.017453292519943295) * radius), endX, endY, 0, 0, floatView.netButton, floatView.sysAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						// Bottom clamp: the same swap of sin and cos as in showAppButtons, moving
						// up from the bottom corner.
						netParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						netParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.sin(0.017453292519943295) * radius);
						int endY = (int) (Math.cos(0.017453292519943295) * radius);
						floatView.netButton.setLayoutParams(netParams);
						floatView.netButton.setVisibility(View.VISIBLE);
						floatView.netButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.017453292519943295) * radius), -(float) (Math.cos(0.017453292519943295) * radius), endX, 0, 0, endY, floatView.netButton, floatView.sysAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					// Right side, top clamp: mirrored, with the end x in the right margin.
					netParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					netParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.cos(0.017453292519943295) * radius);
					int endY = (int) (Math.sin(0.017453292519943295) * radius);
					floatView.netButton.setLayoutParams(netParams);
					floatView.netButton.setVisibility(View.VISIBLE);
					floatView.netButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(0.017453292519943295) * radius), (float) (Math.sin(0.017453292519943295) * radius), 0, endY, endX, 0, floatView.netButton, floatView.sysAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					// Right side, bottom clamp: both deltas are negative.
					netParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					netParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.sin(0.017453292519943295) * radius);
					int endY = (int) (Math.cos(0.017453292519943295) * radius);
					floatView.netButton.setLayoutParams(netParams);
					floatView.netButton.setVisibility(View.VISIBLE);
					floatView.netButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.017453292519943295) * radius), -(float) (Math.cos(0.017453292519943295) * radius), 0, 0, endX, endY, floatView.netButton, floatView.sysAnimDuration));
				}

				// a = 23π/180 (23°).
				RelativeLayout.LayoutParams wifiParams = (RelativeLayout.LayoutParams) floatView.wifiButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						wifiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						wifiParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.cos(0.4014257279586958) * radius);
						int endY = (int) (Math.sin(0.4014257279586958) * radius);
						floatView.wifiButton.setLayoutParams(wifiParams);
						floatView.wifiButton.setVisibility(View.VISIBLE);
						floatView.wifiButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(0.4014257279586958) * radius), (float) (Math.sin(0.4014257279586958) * radius), endX, endY, 0, 0, floatView.wifiButton, floatView.sysAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						wifiParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						wifiParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.sin(0.4014257279586958) * radius);
						int endY = (int) (Math.cos(0.4014257279586958) * radius);
						floatView.wifiButton.setLayoutParams(wifiParams);
						floatView.wifiButton.setVisibility(View.VISIBLE);
						floatView.wifiButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.4014257279586958) * radius), -(float) (Math.cos(0.4014257279586958) * radius), endX, 0, 0, endY, floatView.wifiButton, floatView.sysAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					wifiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					wifiParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.cos(0.4014257279586958) * radius);
					int endY = (int) (Math.sin(0.4014257279586958) * radius);
					floatView.wifiButton.setLayoutParams(wifiParams);
					floatView.wifiButton.setVisibility(View.VISIBLE);
					floatView.wifiButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(0.4014257279586958) * radius), (float) (Math.sin(0.4014257279586958) * radius), 0, endY, endX, 0, floatView.wifiButton, floatView.sysAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					wifiParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					wifiParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.sin(0.4014257279586958) * radius);
					int endY = (int) (Math.cos(0.4014257279586958) * radius);
					floatView.wifiButton.setLayoutParams(wifiParams);
					floatView.wifiButton.setVisibility(View.VISIBLE);
					floatView.wifiButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.4014257279586958) * radius), -(float) (Math.cos(0.4014257279586958) * radius), 0, 0, endX, endY, floatView.wifiButton, floatView.sysAnimDuration));
				}

				// a = π/4 (45°), the middle of the five.
				RelativeLayout.LayoutParams lightParams = (RelativeLayout.LayoutParams) floatView.lightButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						lightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						lightParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.cos(0.7853981633974483) * radius);
						int endY = (int) (Math.sin(0.7853981633974483) * radius);
						floatView.lightButton.setLayoutParams(lightParams);
						floatView.lightButton.setVisibility(View.VISIBLE);
						floatView.lightButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(0.7853981633974483) * radius), (float) (Math.sin(0.7853981633974483) * radius), endX, endY, 0, 0, floatView.lightButton, floatView.sysAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						lightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						lightParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.sin(0.7853981633974483) * radius);
						int endY = (int) (Math.cos(0.7853981633974483) * radius);
						floatView.lightButton.setLayoutParams(lightParams);
						floatView.lightButton.setVisibility(View.VISIBLE);
						floatView.lightButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.7853981633974483) * radius), -(float) (Math.cos(0.7853981633974483) * radius), endX, 0, 0, endY, floatView.lightButton, floatView.sysAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					lightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					lightParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.cos(0.7853981633974483) * radius);
					int endY = (int) (Math.sin(0.7853981633974483) * radius);
					floatView.lightButton.setLayoutParams(lightParams);
					floatView.lightButton.setVisibility(View.VISIBLE);
					floatView.lightButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(0.7853981633974483) * radius), (float) (Math.sin(0.7853981633974483) * radius), 0, endY, endX, 0, floatView.lightButton, floatView.sysAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					lightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					lightParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.sin(0.7853981633974483) * radius);
					int endY = (int) (Math.cos(0.7853981633974483) * radius);
					floatView.lightButton.setLayoutParams(lightParams);
					floatView.lightButton.setVisibility(View.VISIBLE);
					floatView.lightButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.7853981633974483) * radius), -(float) (Math.cos(0.7853981633974483) * radius), 0, 0, endX, endY, floatView.lightButton, floatView.sysAnimDuration));
				}

				// a = 67π/180 (67°).
				RelativeLayout.LayoutParams shockParams = (RelativeLayout.LayoutParams) floatView.shockButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						shockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						shockParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.cos(1.1693705988362006) * radius);
						int endY = (int) (Math.sin(1.1693705988362006) * radius);
						floatView.shockButton.setLayoutParams(shockParams);
						floatView.shockButton.setVisibility(View.VISIBLE);
						floatView.shockButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(1.1693705988362006) * radius), (float) (Math.sin(1.1693705988362006) * radius), endX, endY, 0, 0, floatView.shockButton, floatView.sysAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						shockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						shockParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.sin(1.1693705988362006) * radius);
						int endY = (int) (Math.cos(1.1693705988362006) * radius);
						floatView.shockButton.setLayoutParams(shockParams);
						floatView.shockButton.setVisibility(View.VISIBLE);
						floatView.shockButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.1693705988362006) * radius), -(float) (Math.cos(1.1693705988362006) * radius), endX, 0, 0, endY, floatView.shockButton, floatView.sysAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					shockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					shockParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.cos(1.1693705988362006) * radius);
					int endY = (int) (Math.sin(1.1693705988362006) * radius);
					floatView.shockButton.setLayoutParams(shockParams);
					floatView.shockButton.setVisibility(View.VISIBLE);
					floatView.shockButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(1.1693705988362006) * radius), (float) (Math.sin(1.1693705988362006) * radius), 0, endY, endX, 0, floatView.shockButton, floatView.sysAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					shockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					shockParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.sin(1.1693705988362006) * radius);
					int endY = (int) (Math.cos(1.1693705988362006) * radius);
					floatView.shockButton.setLayoutParams(shockParams);
					floatView.shockButton.setVisibility(View.VISIBLE);
					floatView.shockButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.1693705988362006) * radius), -(float) (Math.cos(1.1693705988362006) * radius), 0, 0, endX, endY, floatView.shockButton, floatView.sysAnimDuration));
				}

				// a = 89π/180 (89°); the five angles step by 22° from 1° to 89°.
				RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) floatView.closeButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
						closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						closeParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.cos(1.5533430342749532) * radius);
						int endY = (int) (Math.sin(1.5533430342749532) * radius);
						floatView.closeButton.setLayoutParams(closeParams);
						floatView.closeButton.setVisibility(View.VISIBLE);
						floatView.closeButton.startAnimation(floatView.createTranslateAnimation((float) (Math.cos(1.5533430342749532) * radius), (float) (Math.sin(1.5533430342749532) * radius), endX, endY, 0, 0, floatView.closeButton, floatView.sysAnimDuration));
					} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
						closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						closeParams.setMargins(0, 0, 0, 0);
						int endX = (int) (Math.sin(1.5533430342749532) * radius);
						int endY = (int) (Math.cos(1.5533430342749532) * radius);
						floatView.closeButton.setLayoutParams(closeParams);
						floatView.closeButton.setVisibility(View.VISIBLE);
						floatView.closeButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.5533430342749532) * radius), -(float) (Math.cos(1.5533430342749532) * radius), endX, 0, 0, endY, floatView.closeButton, floatView.sysAnimDuration));
					}
				} else if (floatView.yPosition == floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin))) {
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					closeParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.cos(1.5533430342749532) * radius);
					int endY = (int) (Math.sin(1.5533430342749532) * radius);
					floatView.closeButton.setLayoutParams(closeParams);
					floatView.closeButton.setVisibility(View.VISIBLE);
					floatView.closeButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.cos(1.5533430342749532) * radius), (float) (Math.sin(1.5533430342749532) * radius), 0, endY, endX, 0, floatView.closeButton, floatView.sysAnimDuration));
				} else if (floatView.yPosition == DensityUtil.dp2px(floatView.context, floatView.margin)) {
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					closeParams.setMargins(0, 0, 0, 0);
					int endX = (int) (Math.sin(1.5533430342749532) * radius);
					int endY = (int) (Math.cos(1.5533430342749532) * radius);
					floatView.closeButton.setLayoutParams(closeParams);
					floatView.closeButton.setVisibility(View.VISIBLE);
					floatView.closeButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.5533430342749532) * radius), -(float) (Math.cos(1.5533430342749532) * radius), 0, 0, endX, endY, floatView.closeButton, floatView.sysAnimDuration));
				}
			} else {
				// Open radius 1080 / 4.5 = 240, inside the app ring's 385.
				int radius = (int) (ScreenUtil.getScreenWidth(floatView.context) / 4.5);
				if (ScreenUtil.isLandscape(floatView.context)) {
					radius = (int) (ScreenUtil.getScreenHeight(floatView.context) / 4.5);
				}
				// Same centring as the app ring but from netButton's size; the other four system
				// buttons use these offsets too.
				int offsetX = floatView.memoryLayout.getLayoutParams().width / 2 + DensityUtil.dp2px(floatView.context, floatView.margin) - floatView.netButton.getLayoutParams().width / 2;
				// Top margin putting netButton's centre on the gauge row, as in showAppButtons.
				int offsetY = floatView.bigLayout.getLayoutParams().height - floatView.yPosition - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin)) / 2 - floatView.netButton.getLayoutParams().height / 2;

				RelativeLayout.LayoutParams netParams = (RelativeLayout.LayoutParams) floatView.netButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					netParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					netParams.setMargins(offsetX, offsetY, 0, 0);
					// a = 0: sin is 0 and cos is 1, so the button goes straight up by 240 and endY
					// = offsetY − 240.
					int endX = (int) (Math.sin(0.0) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.0) * radius);
					floatView.netButton.setLayoutParams(netParams);
					floatView.netButton.setVisibility(View.VISIBLE);
					floatView.netButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.0) * radius), -(float) (Math.cos(0.0) * radius), endX, endY, 0, 0, floatView.netButton, floatView.sysAnimDuration));
				} else {
					netParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					netParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(0.0) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.0) * radius);
					floatView.netButton.setLayoutParams(netParams);
					floatView.netButton.setVisibility(View.VISIBLE);
					floatView.netButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.0) * radius), -(float) (Math.cos(0.0) * radius), 0, endY, endX, 0, floatView.netButton, floatView.sysAnimDuration));
				}

				RelativeLayout.LayoutParams wifiParams = (RelativeLayout.LayoutParams) floatView.wifiButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					wifiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					wifiParams.setMargins(offsetX, offsetY, 0, 0);
					// a = π/4, up and outward at 45°.
					int endX = (int) (Math.sin(0.7853981633974483) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.7853981633974483) * radius);
					floatView.wifiButton.setLayoutParams(wifiParams);
					floatView.wifiButton.setVisibility(View.VISIBLE);
					floatView.wifiButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(0.7853981633974483) * radius), -(float) (Math.cos(0.7853981633974483) * radius), endX, endY, 0, 0, floatView.wifiButton, floatView.sysAnimDuration));
				} else {
					wifiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					wifiParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(0.7853981633974483) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(0.7853981633974483) * radius);
					floatView.wifiButton.setLayoutParams(wifiParams);
					floatView.wifiButton.setVisibility(View.VISIBLE);
					floatView.wifiButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(0.7853981633974483) * radius), -(float) (Math.cos(0.7853981633974483) * radius), 0, endY, endX, 0, floatView.wifiButton, floatView.sysAnimDuration));
				}

				RelativeLayout.LayoutParams lightParams = (RelativeLayout.LayoutParams) floatView.lightButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					lightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					lightParams.setMargins(offsetX, offsetY, 0, 0);
					// a = π/2, straight out sideways: cos is about 6e-17 and truncates to 0, so
					// endY = offsetY.
					int endX = (int) (Math.sin(1.5707963267948966) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.5707963267948966) * radius);
					floatView.lightButton.setLayoutParams(lightParams);
					floatView.lightButton.setVisibility(View.VISIBLE);
					floatView.lightButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(1.5707963267948966) * radius), -(float) (Math.cos(1.5707963267948966) * radius), endX, endY, 0, 0, floatView.lightButton, floatView.sysAnimDuration));
				} else {
					lightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					lightParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(1.5707963267948966) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(1.5707963267948966) * radius);
					floatView.lightButton.setLayoutParams(lightParams);
					floatView.lightButton.setVisibility(View.VISIBLE);
					floatView.lightButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(1.5707963267948966) * radius), -(float) (Math.cos(1.5707963267948966) * radius), 0, endY, endX, 0, floatView.lightButton, floatView.sysAnimDuration));
				}

				RelativeLayout.LayoutParams shockParams = (RelativeLayout.LayoutParams) floatView.shockButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					shockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					shockParams.setMargins(offsetX, offsetY, 0, 0);
					// a = 3π/4, down and outward at 45°.
					int endX = (int) (Math.sin(2.356194490192345) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(2.356194490192345) * radius);
					floatView.shockButton.setLayoutParams(shockParams);
					floatView.shockButton.setVisibility(View.VISIBLE);
					floatView.shockButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(2.356194490192345) * radius), -(float) (Math.cos(2.356194490192345) * radius), endX, endY, 0, 0, floatView.shockButton, floatView.sysAnimDuration));
				} else {
					shockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					shockParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(2.356194490192345) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(2.356194490192345) * radius);
					floatView.shockButton.setLayoutParams(shockParams);
					floatView.shockButton.setVisibility(View.VISIBLE);
					floatView.shockButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(2.356194490192345) * radius), -(float) (Math.cos(2.356194490192345) * radius), 0, endY, endX, 0, floatView.shockButton, floatView.sysAnimDuration));
				}

				RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) floatView.closeButton.getLayoutParams();
				if (FloatWindowManager.isOnLeftSide(floatView.context)) {
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					closeParams.setMargins(offsetX, offsetY, 0, 0);
					// a = π: sin(π) is about 1.2e-16, which truncates to 0, and cos is −1, so the
					// button goes straight down and endY = offsetY + 240.
					int endX = (int) (Math.sin(Math.PI) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(Math.PI) * radius);
					floatView.closeButton.setLayoutParams(closeParams);
					floatView.closeButton.setVisibility(View.VISIBLE);
					floatView.closeButton.startAnimation(floatView.createTranslateAnimation((float) (Math.sin(Math.PI) * radius), -(float) (Math.cos(Math.PI) * radius), endX, endY, 0, 0, floatView.closeButton, floatView.sysAnimDuration));
				} else {
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					closeParams.setMargins(0, offsetY, offsetX, 0);
					int endX = (int) (Math.sin(Math.PI) * radius) + offsetX;
					int endY = offsetY - (int) (Math.cos(Math.PI) * radius);
					floatView.closeButton.setLayoutParams(closeParams);
					floatView.closeButton.setVisibility(View.VISIBLE);
					floatView.closeButton.startAnimation(floatView.createTranslateAnimation(-(float) (Math.sin(Math.PI) * radius), -(float) (Math.cos(Math.PI) * radius), 0, endY, endX, 0, floatView.closeButton, floatView.sysAnimDuration));
				}
			}
			// Set after the branches, with the same rule as in showAppButtons.
			floatView.isSysButtonsAnimated = true;
		}
	}

	/** 显示悬浮面板，并依次展开系统快捷和应用功能按钮 */
	static void showMenuPanel(FloatWindowView floatView) {
		// Runs once per view. It relies on onDraw having run first: edgeMode is still 0 before
		// that, and 0 changes nothing.
		if (!floatView.isPanelShown) {
			// Clipped layouts move the gauge to the clamp its disc was built for, so that
			// yPosition matches what showAppButtons and showSysButtons test.
			switch (floatView.edgeMode) {
				case 1: {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.memoryLayout.getLayoutParams();
					// edgeMode 1, left side, upper half: the gauge goes to the top clamp, e.g.
					// yPosition 1500 becomes 1701 on a 1860 px panel.
					floatView.yPosition = floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin));
					params.setMargins(DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), floatView.yPosition);
					floatView.memoryLayout.setLayoutParams(params);
					break;
				}
				case 2: {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.memoryLayout.getLayoutParams();
					// edgeMode 2, left side, lower half: the gauge goes to the bottom clamp, the
					// converted margin.
					floatView.yPosition = DensityUtil.dp2px(floatView.context, floatView.margin);
					params.setMargins(DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), floatView.yPosition);
					floatView.memoryLayout.setLayoutParams(params);
					break;
				}
				case 3: {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.memoryLayout.getLayoutParams();
					// edgeMode 3: the same top snap for the right side; the side itself comes from
					// the constructor's alignment rule.
					floatView.yPosition = floatView.bigLayout.getLayoutParams().height - (floatView.memoryLayout.getLayoutParams().height + DensityUtil.dp2px(floatView.context, floatView.margin));
					params.setMargins(DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), floatView.yPosition);
					floatView.memoryLayout.setLayoutParams(params);
					break;
				}
				case 4: {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.memoryLayout.getLayoutParams();
					// edgeMode 4: bottom snap for the right side.
					floatView.yPosition = DensityUtil.dp2px(floatView.context, floatView.margin);
					params.setMargins(DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), DensityUtil.dp2px(floatView.context, floatView.margin), floatView.yPosition);
					floatView.memoryLayout.setLayoutParams(params);
					break;
				}
				// edgeMode 0: the full disc needs no move.
				default:
					break;
			}
			// The children appear only now, after any snap, so the gauge is never shown at its old
			// height.
			floatView.bigLayout.setVisibility(View.VISIBLE);
			floatView.memoryLayout.setVisibility(View.VISIBLE);
			floatView.isPanelShown = true;
			// The layout ids double as message codes for FloatWindowHandler: the system ring's
			// code goes out at once and the app ring's 100 ms later.
			floatView.handler.sendEmptyMessage(floatView.sysFunctionLayoutId);
			floatView.handler.sendEmptyMessageDelayed(floatView.appFunctionLayoutId, 100);
		}
	}

	/**
	 * Closes the panel. When the small window is enabled and not already showing, it is shown
	 * before the big window is hidden.
	 */
	public final void closeFloatWindow() {
		if (ScreenUtil.isSmallWindowEnabled(context) && !FloatWindowManager.isWindowShowing()) {
			FloatWindowManager.showSmallWindow(context);
		}
		FloatWindowManager.hideBigWindow(context);
	}

	/**
	 * Back and Menu close the panel on every event of these keys, press and release alike, and the
	 * event still goes on to the default handling.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				closeFloatWindow();
				break;
			case KeyEvent.KEYCODE_MENU:
				closeFloatWindow();
				break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Routes taps by view id. App-ring buttons pulse and, except update, close the panel before
	 * starting their activity; system toggles advance the state kept in their tag.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_memory_layout:
				// The clean reports to a ClearProgressListener bound to this view.
				if (!isMemoryLocked) {
					MemoryUtil.cleanMemory(context, new ClearProgressListener(this));
				}
				break;
			case R.id.btn_app:
				appButton.startAnimation(createScaleAnimation());
				closeFloatWindow();
				try {
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that
					// is not an Activity. The PendingIntent is sent at once, and a
					// CanceledException is only printed.
					Intent intent = new Intent();
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					pi.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_settings:
				settingsButton.startAnimation(createScaleAnimation());
				closeFloatWindow();
				try {
					// Opens the system Settings screen in the same way.
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					pi.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_search:
				searchButton.startAnimation(createScaleAnimation());
				closeFloatWindow();
				try {
					// Opens WebViewActivity at a fixed address; the extras pass the ids of this
					// app's title bar layout, back button, back button background and title text
					// for that activity to use.
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("URL", "https://www.baidu.com/");
					intent.putExtra("TOP_BAR_ID", R.layout.common_title);
					intent.putExtra("BACK_VIEW_ID", R.id.btn_left);
					intent.putExtra("BACK_VIEW_BG_ID", R.drawable.btn_back_bg);
					intent.putExtra("TITLE_TEXTVIEW_ID", R.id.tv_title);
					PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					pi.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_update:
				updateButton.startAnimation(createScaleAnimation());
				// Update only pulses and shows a toast; the panel stays open.
				FloatWindowManager.showToast(context, context.getString(R.string.version_is_latest));
				break;
			case R.id.btn_net:
				// Mobile data toggles only with a ready SIM; otherwise a toast shows the
				// sim_disable string.
				if (DeviceSettings.isSimReady(context)) {
					// The tag is the drawable id set together with the background; a tag matching
					// neither branch leaves everything unchanged.
					int tag = (Integer) netButton.getTag();
					if (tag == R.drawable.selector_float_window_net_disenable_bg) {
						netButton.setBackgroundResource(R.drawable.selector_float_window_net_enable_bg);
						netButton.setTag(R.drawable.selector_float_window_net_enable_bg);
						DeviceSettings.setMobileDataEnabled(context, true);
					} else if (tag == R.drawable.selector_float_window_net_enable_bg) {
						netButton.setBackgroundResource(R.drawable.selector_float_window_net_disenable_bg);
						netButton.setTag(R.drawable.selector_float_window_net_disenable_bg);
						DeviceSettings.setMobileDataEnabled(context, false);
					}
				} else {
					Toast.makeText(context, context.getString(R.string.sim_disable), 800).show();
				}
				break;
			case R.id.btn_wifi:
				// Toggle is skipped without feedback while Wi-Fi is disabling or enabling.
				if ((DeviceSettings.getWifiState(context) != WifiManager.WIFI_STATE_DISABLING) && (DeviceSettings.getWifiState(context) != WifiManager.WIFI_STATE_ENABLING)) {
					// The button's look flips before the device call and is decided from the tag,
					// not from a fresh read of the Wi-Fi state.
					int tag = (Integer) wifiButton.getTag();
					if (tag == R.drawable.selector_float_window_wifi_disenable_bg) {
						wifiButton.setBackgroundResource(R.drawable.selector_float_window_wifi_enable_bg);
						wifiButton.setTag(R.drawable.selector_float_window_wifi_enable_bg);
						DeviceSettings.setWifiEnabled(context, true);
					} else if (tag == R.drawable.selector_float_window_wifi_enable_bg) {
						wifiButton.setBackgroundResource(R.drawable.selector_float_window_wifi_disenable_bg);
						wifiButton.setTag(R.drawable.selector_float_window_wifi_disenable_bg);
						DeviceSettings.setWifiEnabled(context, false);
					}
				}
				break;
			case R.id.btn_light:
				// Brightness cycles auto → user (level 100, manual) → max (255, manual) → auto
				// (level 100, automatic on).
				int tag = (Integer) lightButton.getTag();
				if (tag == R.drawable.selector_float_window_light_auto_bg) {
					// From auto: the level is set to 100 first, then automatic mode is turned off.
					DeviceSettings.setScreenBrightness(context, 100);
					DeviceSettings.setAutoBrightnessMode(context, false);
					lightButton.setBackgroundResource(R.drawable.selector_float_window_light_user_bg);
					lightButton.setTag(R.drawable.selector_float_window_light_user_bg);
				} else if (tag == R.drawable.selector_float_window_light_user_bg) {
					DeviceSettings.setScreenBrightness(context, 255);
					DeviceSettings.setAutoBrightnessMode(context, false);
					lightButton.setBackgroundResource(R.drawable.selector_float_window_light_max_bg);
					lightButton.setTag(R.drawable.selector_float_window_light_max_bg);
				} else if (tag == R.drawable.selector_float_window_light_max_bg) {
					// From max: the level returns to 100 before automatic mode turns back on.
					DeviceSettings.setScreenBrightness(context, 100);
					DeviceSettings.setAutoBrightnessMode(context, true);
					lightButton.setBackgroundResource(R.drawable.selector_float_window_light_auto_bg);
					lightButton.setTag(R.drawable.selector_float_window_light_auto_bg);
				}
				break;
			case R.id.btn_shock:
				// The ringer cycles normal → vibrate → silent → normal.
				int shockTag = (Integer) shockButton.getTag();
				if (shockTag == R.drawable.selector_float_window_shock_disenable_bg) {
					DeviceSettings.setVibrateMode(context, true);
					shockButton.setBackgroundResource(R.drawable.selector_float_window_shock_enable_bg);
					shockButton.setTag(R.drawable.selector_float_window_shock_enable_bg);
				} else if (shockTag == R.drawable.selector_float_window_shock_enable_bg) {
					DeviceSettings.setSilentMode(context);
					shockButton.setBackgroundResource(R.drawable.selector_float_window_mute_bg);
					shockButton.setTag(R.drawable.selector_float_window_mute_bg);
				} else if (shockTag == R.drawable.selector_float_window_mute_bg) {
					// From silent, setVibrateMode(false) is the call that leads back to the normal
					// state shown next.
					DeviceSettings.setVibrateMode(context, false);
					shockButton.setBackgroundResource(R.drawable.selector_float_window_shock_disenable_bg);
					shockButton.setTag(R.drawable.selector_float_window_shock_disenable_bg);
				}
				break;
			case R.id.btn_close:
				// Stops the float service and then shows the exit dialog, in that order.
				FloatWindowManager.stopFloatService(context);
				new ExitConfirmDialog(context).show();
				break;
		}
	}

	/**
	 * Every size in this view came from the screen at construction. After a configuration change
	 * they no longer match, and all float windows are hidden instead of being recomputed.
	 */
	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FloatWindowManager.hideAllWindows(context);
	}

	/**
	 * Paints the dim mask and the menu disc, choosing between a full disc around the gauge and a
	 * corner-clipped one when too little room is left above or below. It records the disc box,
	 * edgeMode and isMenuClipped, then posts the memory layout id to handler. It runs on every
	 * redraw, so the choice is remade each time.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int radius;
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;

		// Gauge centre x from the near edge: 150 / 2 + 9 = 84.
		int startX = (memoryLayout.getLayoutParams().width / 2) + DensityUtil.dp2px(context, margin);
		// Gauge centre y in view coordinates: 1860 − 930 − 159 / 2 = 1860 − 930 − 79 = 851 for
		// yPosition 930.
		int startY = bigLayout.getLayoutParams().height - yPosition - (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin)) / 2;
		// At the bottom clamp the centre is measured without the margin: 1860 − 79 = 1781.
		if (yPosition == DensityUtil.dp2px(context, margin)) {
			startY = bigLayout.getLayoutParams().height - (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin)) / 2;
		} else if (yPosition == bigLayout.getLayoutParams().height - (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin))) {
			// At the top clamp the centre is 159 / 2 = 79.
			startY = (memoryLayout.getLayoutParams().height + DensityUtil.dp2px(context, margin)) / 2;
		}

		if (FloatWindowManager.isOnLeftSide(context)) {
			// Full disc radius is width / 2.8, or height / 2.8 in landscape: 1080 / 2.8 = 385.7 →
			// 385.
			radius = (int) (ScreenUtil.getScreenWidth(context) / 2.8);
			if (ScreenUtil.isLandscape(context)) {
				radius = (int) (ScreenUtil.getScreenHeight(context) / 2.8);
			}
			// Upper or lower half is judged by the screen height (1920 / 2 = 960), not the panel
			// height.
			if (startY <= ScreenUtil.getScreenHeight(context) / 2) {
				// The full disc is used only if the disc plus one app button fits above the
				// centre: 851 > 385 + 120 = 505 holds, giving (−301, 466, 469, 1236). At the top
				// clamp 79 fails and the clipped disc is used.
				if (startY > radius + appButton.getLayoutParams().height) {
					// Disc centred on (startX, startY). left is negative, so the left half lies
					// off screen.
					left = -(radius - startX);
					top = startY - radius;
					right = radius + startX;
					bottom = startY + radius;
					isMenuClipped = false;
				} else {
					// Clipped corner disc of radius clippedRadius, 2/5 of the width (432 for 1080),
					// centred at (startX, startX). Example bounds: (−348, −348, 516, 516). The
					// centre's y is startX here, not startY.
					int clippedRadius = ScreenUtil.getScreenWidth(context) / 5 * 2;
					if (ScreenUtil.isLandscape(context)) {
						clippedRadius = ScreenUtil.getScreenHeight(context) / 5 * 2;
					}
					left = -(clippedRadius - startX);
					top = -(clippedRadius - startX);
					right = clippedRadius + startX;
					bottom = clippedRadius + startX;
					// edgeMode 1 tells showMenuPanel to move the gauge to the top clamp.
					edgeMode = 1;
					isMenuClipped = true;
				}
			} else {
				// Lower half: the room below the centre must exceed 505. For yPosition 200, startY
				// = 1581 and 1860 − 1581 = 279 fails, so edgeMode becomes 2 and showMenuPanel
				// snaps yPosition to 9.
				if (bigLayout.getLayoutParams().height - startY > radius + appButton.getLayoutParams().height) {
					left = -(radius - startX);
					top = startY - radius;
					right = radius + startX;
					bottom = startY + radius;
					isMenuClipped = false;
				} else {
					int clippedRadius = ScreenUtil.getScreenWidth(context) / 5 * 2;
					if (ScreenUtil.isLandscape(context)) {
						clippedRadius = ScreenUtil.getScreenHeight(context) / 5 * 2;
					}
					// Example at the bottom clamp: centre (84, 1781), bounds (−348, 1349, 516,
					// 2213); the part below the panel falls outside the view.
					left = -(clippedRadius - startX);
					// Bottom corner disc, centred on (startX, startY).
					top = startY - clippedRadius;
					right = clippedRadius + startX;
					bottom = startY + clippedRadius;
					// edgeMode 2 makes showMenuPanel move the gauge to the bottom clamp.
					edgeMode = 2;
					isMenuClipped = true;
				}
			}
		} else {
			// Right side: the same radius and the same up and down tests, with x mirrored.
			radius = (int) (ScreenUtil.getScreenWidth(context) / 2.8);
			if (ScreenUtil.isLandscape(context)) {
				radius = (int) (ScreenUtil.getScreenHeight(context) / 2.8);
			}
			if (startY <= ScreenUtil.getScreenHeight(context) / 2) {
				if (startY > radius + appButton.getLayoutParams().height) {
					// Mirror image: centre at panel width − startX, e.g. 1080 − 84 = 996.
					left = bigLayout.getLayoutParams().width - (radius + startX);
					top = startY - radius;
					// Right edge example: 1080 + 385 − 84 = 1381, so the right half of the disc
					// lies off screen.
					right = bigLayout.getLayoutParams().width + radius - startX;
					bottom = startY + radius;
					isMenuClipped = false;
				} else {
					int clippedRadius = ScreenUtil.getScreenWidth(context) / 5 * 2;
					if (ScreenUtil.isLandscape(context)) {
						clippedRadius = ScreenUtil.getScreenHeight(context) / 5 * 2;
					}
					// Mirrored corner disc centred at (1080 − 84, 84) = (996, 84), with bounds
					// (564, −348, 1428, 516). ScreenUtil's width equals the panel width set in the
					// constructor.
					left = ScreenUtil.getScreenWidth(context) - (clippedRadius + startX);
					top = -(clippedRadius - startX);
					right = ScreenUtil.getScreenWidth(context) + clippedRadius - startX;
					bottom = clippedRadius + startX;
					// edgeMode 3: top snap for the right side.
					edgeMode = 3;
					isMenuClipped = true;
				}
			} else {
				if (bigLayout.getLayoutParams().height - startY > radius + appButton.getLayoutParams().height) {
					left = ScreenUtil.getScreenWidth(context) - (radius + startX);
					top = startY - radius;
					right = ScreenUtil.getScreenWidth(context) + radius - startX;
					bottom = startY + radius;
					isMenuClipped = false;
				} else {
					int clippedRadius = ScreenUtil.getScreenWidth(context) / 5 * 2;
					if (ScreenUtil.isLandscape(context)) {
						clippedRadius = ScreenUtil.getScreenHeight(context) / 5 * 2;
					}
					// Bottom-right corner disc centred on (996, startY).
					left = ScreenUtil.getScreenWidth(context) - (clippedRadius + startX);
					top = startY - clippedRadius;
					right = ScreenUtil.getScreenWidth(context) + clippedRadius - startX;
					bottom = startY + clippedRadius;
					// edgeMode 4: bottom snap for the right side.
					edgeMode = 4;
					isMenuClipped = true;
				}
			}
		}

		// A new Paint is made on each draw; it takes the mask colour first, then the disc colour
		// on the same object.
		final Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.flow_window_mask_bg));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// The mask is drawn over the full screen size, which covers the whole panel.
		canvas.drawRect(0, 0, ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context), paint);
		paint.setColor(context.getResources().getColor(R.color.flow_window_sector_menu_bg));
		// A 360° arc with useCenter fills the whole circle inscribed in the box, which is the
		// disc.
		canvas.drawArc(new RectF(left, top, right, bottom), 0, 360, true, paint);

		// Stored for onTouchEvent; these are the box corners, not the circle.
		menuLeft = left;
		menuTop = top;
		menuRight = right;
		menuBottom = bottom;

		// Posted on every draw, so each redraw sends FloatWindowHandler another message with this
		// code.
		handler.sendEmptyMessage(memoryLayoutId);
	}

	/**
	 * Consumes every touch, so nothing reaches the windows below. On ACTION_DOWN outside the menu
	 * box the panel closes. The touch is read in view coordinates, as the bounds were drawn.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				// The box test is inclusive and ignores the circle, so its corners still count:
				// with the disc (−301, 466, 469, 1236), a press at (460, 475) keeps the panel open
				// though it is 532 px from the centre, beyond the 385 px radius.
				boolean isInsideMenu = x >= menuLeft && x <= menuRight && y >= menuTop && y <= menuBottom;
				if (!isInsideMenu) {
					closeFloatWindow();
				}
			// ACTION_DOWN falls through into default, which only breaks.
			default:
				break;
		}
		return true;
	}

	/**
	 * Field initializers run before the constructor body wherever they are written, so handler
	 * exists before onDraw or showMenuPanel send to it. FloatWindowHandler receives this view
	 * while fields such as context are still unset.
	 */
	Handler handler = new FloatWindowHandler(this);
	private final int clearFinishStringId = R.string.clear_finish;
	private final int memoryTextId = R.id.tv_memory;

}
