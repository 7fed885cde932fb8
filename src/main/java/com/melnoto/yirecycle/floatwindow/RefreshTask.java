/*
 * Periodic check that posts a message to the service handler based on the screen state and whether
 * a small or big window is attached. Screen on, no window and screenOff unset posts the layout id
 * to show the small window. Screen off with a window posts 1000 to hide them all. Screen on with
 * the big window posts the three button ids so their icons follow the current settings. The work
 * itself is done in ServiceHandler.
 */
package com.melnoto.yirecycle.floatwindow;

import android.util.Log;

import com.melnoto.yirecycle.R;

import java.util.TimerTask;

/**
 * 定时任务，定时刷新悬浮窗的状态值。
 */
final class RefreshTask extends TimerTask {
	final FloatWindowService service;

	RefreshTask(FloatWindowService service) {
		this.service = service;
	}

	/**
	 * 悬浮窗显示条件如下：
	 * 
	 * 1、屏幕处于亮屏状态，同时没有悬浮窗(小和大同时判断)显示，且未标记熄屏，则显示小悬浮窗
	 *    
	 * 2、屏幕处于熄灭状态，如果至少悬浮窗其中之一不为空，则隐藏所有悬浮窗
	 *   
	 * 3、屏幕处于亮屏状态，同时大悬浮窗正在显示，
	 *    则检测大悬浮窗上网络，亮度，震动模式状态
	 */
	@Override
	public final void run() {
		Log.d(service.tag, "RefreshTask");

		// 当亮屏了的情况下，且没有悬浮窗显示的情况下。才会显示悬浮窗
		if ((ScreenUtil.isScreenOn(service) == true)
				&& (FloatWindowManager.isWindowShowing() == false)) {
			if ((FloatWindowManager.isWindowShowing() == false)
					&& (FloatWindowService.screenOff == false)) {
				if (service.handler != null) {
					service.handler
							.sendEmptyMessage(R.layout.view_small_float_window);
				}
			}
		}
		// 当屏幕熄灭掉的情况，且有悬浮窗显示的情况下。会隐藏悬浮窗
		else if (ScreenUtil.isScreenOn(service) == false
				&& FloatWindowManager.isWindowShowing() == true) {
			if (service.handler != null) {
				service.handler.sendEmptyMessage(1000);
			}
		} else if ((ScreenUtil.isScreenOn(service) == true)
				&& (FloatWindowManager.isWindowShowing() == true)
				&& (FloatWindowManager.bigWindow != null)) {
			if (service.handler != null) {
				service.handler.sendEmptyMessage(R.id.btn_net);
				service.handler.sendEmptyMessage(R.id.btn_light);
				service.handler.sendEmptyMessage(R.id.btn_shock);
			}

		}
	}
}
