/*
 * Animation tick for WaveView: under the view's lock it recomputes the baseline, rebuilds the
 * path, redraws and reposts itself every 50 ms.
 */
package com.melnoto.yirecycle.floatwindow;

final class WaveUpdater implements Runnable {
  final WaveView waveView;
  WaveUpdater(WaveView waveView) {
    this.waveView = waveView;
  }

  @Override
  public final void run() {
    synchronized (waveView) {
      // level is a percentage of height from the bottom: height 200 and level 30 give baseY 140.
      waveView.baseY = (int) (waveView.getHeight() * (1.0F - waveView.level / 100F));
      waveView.calculatePath();
      waveView.invalidate();
      waveView.getHandler().postDelayed(this, 50L);
    }
  }
}
