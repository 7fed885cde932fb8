/*
 * Draws the small floating bubble that shows memory usage as a ring, and turns touches on it into
 * either a tap or a drag. A tap hides the bubble contents and opens the big window through
 * FloatWindowManager. A drag moves the window by writing FloatWindowManager.smallWindowParams and
 * saving x and y to preferences. The constructor sets the static viewWidth and viewHeight, which
 * FloatWindowManager.showSmallWindow reads after building a FloatView. While a finger is down the
 * ring is blanked and FloatWindowService.floatEnabled is false, which MemoryRefreshTask checks
 * before posting refreshes.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnoto.android.util.DensityUtil;
import com.melnoto.yirecycle.R;

public final class FloatView extends LinearLayout {
	/**
	 * Static, so whichever FloatView was constructed last sets the size used for the window
	 * params.
	 */
	public static int viewHeight;
	public static int viewWidth;
	/**
	 * Last raw screen coordinates of the touch; moveToEdge reads them, so they must be set before
	 * it is called.
	 */
	public static float touchX;
	public static float touchY;
	private final String TAG = this.getClass().getName();

	private RoundProgressBar progressBar;
	private ImageView memoryImage;
	private RelativeLayout memoryLayout;
	private Context context;
	private WindowManager windowManager;
	private float downX;
	private float downY;
	/**
	 * Movement of 5dp, in pixels, that a touch must pass before it counts as a drag rather than a
	 * tap.
	 */
	private final int touchSlop = DensityUtil.dpToPx(getContext(), 5);
	private View rootView;
	/**
	 * moveToEdge clears this once the window has moved, so a release after any drag is not taken
	 * as a tap, even when it ends near the start point.
	 */
	private boolean isTap = true;
	private RelativeLayout.LayoutParams iconLayoutParams = null;

	public FloatView(Context context) {
		super(context);
		this.context = context;
		iconLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(this.context, 40),
				DensityUtil.dpToPx(this.context, 40));
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.view_small_float_window, this);
		memoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_memory_layout);
		memoryImage = (ImageView) rootView.findViewById(R.id.img_memory);
		memoryImage.setLayoutParams(iconLayoutParams);
		memoryImage.setBackgroundResource(R.drawable.bg_float_window_memory);
		progressBar = (RoundProgressBar) rootView.findViewById(R.id.rpb_memory);
		progressBar.setRingColor(this.context.getResources().getColor(
				R.color.flow_window_memory_progress_bg));
		progressBar.setShowText(true);
		progressBar.setProgress((int) (100 * MemoryUtil
				.getMemoryUsage(this.context)));
		// Read from layout params rather than measured sizes, because the view has not been laid
		// out yet during construction.
		viewHeight = memoryLayout.getLayoutParams().height;
		viewWidth = memoryLayout.getLayoutParams().width;
	}

	/**
	 * Places the window so the icon's centre sits under touchX and touchY. Window gravity is
	 * RIGHT|BOTTOM, so x and y are distances from the right and bottom edges. On a 1080-wide
	 * screen, touchX 900 and an 80px icon give x = 1080 - (900 + 40) = 140. Negative offsets are
	 * clamped to 0.
	 */
	private void moveToEdge() {
		// 移动到边框
		isTap = false;

		int x = (int) (ScreenUtil.getScreenWidth(context) - (touchX + memoryImage
			.getWidth() / 2));
		if (x < 0) {
			x = 0;
		}
		FloatWindowManager.smallWindowParams.x = x;
		int y = (int) (ScreenUtil.getScreenHeight(context) - (touchY + memoryImage
				.getHeight() / 2));
		if (y < 0) {
			y = 0;
		}
		FloatWindowManager.smallWindowParams.y = y;
		// smallWindow is null once hideSmallWindow has removed the view, and the window manager
		// only accepts layout updates for an attached view.
		if (FloatWindowManager.smallWindow != null) {
			windowManager.updateViewLayout(this, FloatWindowManager.smallWindowParams);
		}
		FloatWindowManager.saveWindowPosition(context,
				FloatWindowManager.smallWindowParams.x,
				FloatWindowManager.smallWindowParams.y);
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change, such as rotation, removes every floating window; RefreshTask
		// posts a show for the small one again while the screen is on and no window is attached.
		FloatWindowManager.hideAllWindows(context);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// getAction() is not masked, so multi-touch pointer actions fall to the default branch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTap = true;
			// With floatEnabled false, MemoryRefreshTask posts no refresh, so the blanked ring is
			// not redrawn while the finger is down.
			FloatWindowService.floatEnabled = false;
			downX = event.getRawX();
			downY = event.getRawY();
			progressBar.setRingColor(Color.TRANSPARENT);
			progressBar.setShowText(false);
			progressBar.setProgress(0);
			break;

		case MotionEvent.ACTION_MOVE:
			progressBar.setRingColor(Color.TRANSPARENT);
			progressBar.setShowText(false);
			progressBar.setProgress(0);
			FloatWindowService.floatEnabled = false;
			touchX = event.getRawX();
			touchY = event.getRawY();
			// Euclidean distance from the down point; once it passes touchSlop, each further move
			// drags the window.
			if (Math.sqrt((downX - touchX) * (downX - touchX)
					+ (downY - touchY) * (downY - touchY)) > touchSlop) {
				moveToEdge();
			}
			// Returns early because moveToEdge already saves the position.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:	
			int percent = (int) (100 * MemoryUtil.getMemoryUsage(context));
			memoryImage.setLayoutParams(iconLayoutParams);
			memoryImage
					.setBackgroundResource(R.drawable.bg_float_window_memory);
			progressBar.setRingColor(context.getResources().getColor(
					R.color.flow_window_memory_progress_bg));
			progressBar.setShowText(true);
			progressBar.setProgress(percent);
			FloatWindowService.floatEnabled = true;
			touchX = event.getRawX();
			touchY = event.getRawY();
			// A tap needs isTap still set and a release within touchSlop of the down point.
			if (isTap
					&& ((touchX == downX && touchY == downY)
							|| (Math.sqrt((downX - touchX) * (downX - touchX)
									+ (downY - touchY) * (downY - touchY)) <= touchSlop))) {
				// The big window is added before the small one is removed.
				memoryLayout.setVisibility(LinearLayout.GONE);
				FloatWindowManager.showBigWindow(context);
				FloatWindowManager.hideSmallWindow(context);
			} else {

				// Snap to the nearer side. The right half sets touchX to the screen width, which
				// moveToEdge turns into x = 0. The left half sets touchX to 0, giving x = width
				// minus half the icon, for example 1080 - 40 = 1040.
				if (touchX > (ScreenUtil.getScreenWidth(context) / 2)) {
					touchX = ScreenUtil.getScreenWidth(context);
				} else {
					touchX = 0;
				}
				// A release within a status-bar height of the top or bottom pins touchY there. A
				// bottom release gives a negative y, which moveToEdge clamps to 0. In between, the
				// release point is kept.
				if (touchY <= ScreenUtil.getStatusBarHeight(context)) {
					touchY = ScreenUtil.getStatusBarHeight(context);
				} else if (touchY >= (ScreenUtil.getScreenHeight(context) - ScreenUtil
						.getStatusBarHeight(context))) {
					touchY = ScreenUtil.getScreenHeight(context);
				}
				moveToEdge();
			}
			break;
		default:
			return true;
		}
		// Reached after ACTION_DOWN and after a release; saves the current params so the next
		// showSmallWindow restores this spot.
		FloatWindowManager.saveWindowPosition(context,
				FloatWindowManager.smallWindowParams.x,
				FloatWindowManager.smallWindowParams.y);
		return true;

	}
}
