/*
 * Timer task that posts R.id.tv_memory to the service handler, but only while the screen is on, a
 * small or big window is attached and floatEnabled is set. Usage is recomputed in ServiceHandler,
 * not on the timer thread.
 */
package com.melnoto.yirecycle.floatwindow;

import com.melnoto.yirecycle.R;

import java.util.TimerTask;

/**
 * 定时任务，定时刷新内存。
 */
final class MemoryRefreshTask extends TimerTask {
	final FloatWindowService service;

	MemoryRefreshTask(FloatWindowService service) {
		this.service = service;
	}

	/**
	 * 屏幕亮屏、有悬浮窗显示且悬浮窗可用时，发送刷新内存的消息
	 */
	@Override
	public final void run() {

		// 屏幕亮屏，显示悬浮窗的情况下都需要刷新
		if (ScreenUtil.isScreenOn(service) && FloatWindowManager.isWindowShowing()
				&& FloatWindowService.floatEnabled == true) {
			service.handler.sendEmptyMessage(R.id.tv_memory);
		}
	}
}
