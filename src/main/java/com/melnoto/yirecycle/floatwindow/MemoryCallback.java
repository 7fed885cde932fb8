/*
 * Receives the start of a cleaning pass and the memory usage percent afterwards.
 */
package com.melnoto.yirecycle.floatwindow;

public interface MemoryCallback {
	public void onStart();
	public void onProgress(int progress);
}
