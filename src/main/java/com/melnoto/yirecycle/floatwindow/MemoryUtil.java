/*
 * Computes memory usage as a fraction, and kills background processes for the cleaning task. Usage
 * is (total - available) / total, with the total read from /proc/meminfo and the available amount
 * from ActivityManager. killProcess needs activityManager, which MemoryCleanTask sets, and does
 * nothing while it is null.
 */
package com.melnoto.yirecycle.floatwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {
	private static final String TAG = MemoryUtil.class.getName();
	static ActivityManager activityManager;

	/**
	 * Returns a fraction, not a percent: 2,000,000,000 total bytes and 500,000,000 available give
	 * 0.75, which callers multiply by 100.
	 */
	public static float getMemoryUsage(Context context) {
		float totalMemory = readTotalMemory();
		return (totalMemory - getAvailableMemory(context))/ totalMemory;
	}

	private static long readTotalMemory() {
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
			String text = bufferedReader.readLine();
			if (text != null) {
				// Parses the first line, such as "MemTotal: 3848 kB": the text between ':' and the
				// first 'k' trims to 3848, and multiplying by 1024 gives bytes.
				return Long.parseLong(text.substring(text.indexOf(':') + 1, text.indexOf('k')).trim()) * 1024L;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// Reached when the file is empty or reading fails; caught exceptions are only printed.
		return 0L;
	}

	public static synchronized void cleanMemory(Context context,MemoryCallback callback) {
		new Thread(new MemoryCleanTask(context,callback)).start();
	}

	public static void killProcess(String packageName) {
		if(!TextUtils.isEmpty(packageName) && activityManager != null){
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
				activityManager.restartPackage(packageName);
			}else{
				activityManager.killBackgroundProcesses(packageName);
			}
		}
	}
	
	private static long getAvailableMemory(Context context){
		long memFree = 0;
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			memFree = memoryInfo.availMem;
		} catch (Exception e) {
			// If the ActivityManager query throws, available memory is taken as 60% of the total,
			// so getMemoryUsage reports 0.4.
			memFree = (long) (readTotalMemory() * 0.6);
		}

		return memFree;
	}
}
