/*
 * Runs one memory cleaning pass on the background thread started by MemoryUtil.cleanMemory. It
 * first stores an ActivityManager in MemoryUtil.activityManager, which killProcess needs. It then
 * asks the system to kill background processes for each running process name except this app's own
 * package. Start and the resulting usage percent go to the optional callback, and both callbacks
 * run on that background thread.
 */
package com.melnoto.yirecycle.floatwindow;

import android.app.ActivityManager;
import android.content.Context;

import com.melnoto.android.config.SystemConst;
import com.melnoto.android.util.ProcessUtil;

import java.util.List;

/**
 * Memory cleaning task.
 */
final class MemoryCleanTask implements Runnable {

	private final Context context;
	private final MemoryCallback callback;
	
	MemoryCleanTask(Context context,MemoryCallback callback){
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		MemoryUtil.activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		if(callback != null){
			callback.onStart();
		}
		
		List<String> processNames = ProcessUtil.getRunningProcessNames(context);
		if (processNames != null && !processNames.isEmpty()) {
			// Names equal to SystemConst.packageName are skipped, so the app never asks to kill
			// itself.
			for (int i= 0;i < processNames.size();i++) {
				if (!(SystemConst.packageName.equals(processNames.get(i)))) {
					MemoryUtil.killProcess(processNames.get(i));
				}
			}
		}
		
		if(callback != null){
			int memoryUsage = (int) (100*MemoryUtil.getMemoryUsage(context));
			callback.onProgress(memoryUsage);
		}
	}
}
