/*
 * Carries out, on its handler's thread, the work the timer tasks request by message code. Each
 * code, a resource id or 1000, maps to one FloatWindowManager call. Windows are therefore added
 * and removed here, not on a timer thread. Unknown codes are ignored.
 */
package com.melnoto.yirecycle.floatwindow;

import android.os.Handler;
import android.os.Message;

import com.melnoto.yirecycle.R;

final class ServiceHandler extends Handler {
	final FloatWindowService service;

	ServiceHandler(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.tv_memory:

			// Converts the fraction to a percent and truncates it: 0.637 becomes 63.
			int percent = (int) (MemoryUtil.getMemoryUsage(service) * 100);
			FloatWindowManager.updateMemoryPercent(percent);
			break;
		case R.layout.view_small_float_window: // 显示悬浮小窗口
			FloatWindowManager.showSmallWindow(service);
			break;
		case 1000: // 隐藏所有悬浮窗口
			FloatWindowManager.hideAllWindows(service);
			break;
		case R.id.btn_net: // 更新网络状态
			boolean netMode = DeviceSettings.isMobileDataEnabled(service);
			FloatWindowManager.updateNetButton(netMode);
			break;
		case R.id.btn_light: // 更新亮度
			boolean isAutoMode = DeviceSettings.isAutoBrightness(service);
			FloatWindowManager.updateLightButton(service, isAutoMode);
			break;
		case R.id.btn_shock: // 更新audioMode模式
			boolean isVibrateMode = DeviceSettings.isVibrateMode(service);
			FloatWindowManager.updateShockButton(service, isVibrateMode);
			break;

		default:
			break;
		}
	}
}
