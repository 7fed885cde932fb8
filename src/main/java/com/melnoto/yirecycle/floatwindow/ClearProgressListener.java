/*
 * Memory-clean callback that drives the float window's water animation through the owner's
 * handler. onStart begins the falling count and disables the float window; onProgress sets the
 * target and begins the rising count.
 */
package com.melnoto.yirecycle.floatwindow;

import com.melnoto.yirecycle.R;

final class ClearProgressListener implements MemoryCallback {

    final FloatWindowView owner;

    ClearProgressListener(FloatWindowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        // The lock keeps the falling loop rescheduling itself every 50 ms until onProgress clears
        // it.
        owner.isMemoryLocked = true;

        FloatWindowView.shownPercent = FloatWindowView.memoryPercent;
        FloatWindowView.targetPercent = FloatWindowView.memoryPercent;

        FloatWindowService.floatEnabled = false;
        owner.handler.sendEmptyMessageDelayed(R.id.tv_memory, 50);
    }

    @Override
    public final void onProgress( int progress ) {
        FloatWindowView.targetPercent = progress;
        owner.isMemoryLocked = false;
        owner.handler.sendEmptyMessageDelayed(R.string.clear_finish, 50);
    }
}
