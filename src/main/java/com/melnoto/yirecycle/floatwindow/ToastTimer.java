/*
 * Count-down of 800 ms, ticking every 100 ms with no tick work, that removes the current toast
 * through FloatWindowManager.hideToast when it finishes.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

final class ToastTimer extends CountDownTimer {
	private Context context;

	public ToastTimer(Context context) {
		// 间隔时间
		super(800, 100);
		this.context = context;
	}

	@Override
	public final void onFinish() {
		FloatWindowManager.hideToast(context);
	}

	@Override
	public final void onTick(long millisUntilFinished) {

	}

}
