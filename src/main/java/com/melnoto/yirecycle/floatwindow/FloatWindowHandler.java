/*
 * Handler for the float window view that uses resource ids as message codes. Three codes open the
 * app buttons, the system buttons or the menu panel. The other two move the shown memory percent
 * down or up by one every 50 ms and move the wave level with it. The rising loop ends by
 * unlocking, showing a toast and setting the float-enabled flag back to true.
 */
package com.melnoto.yirecycle.floatwindow;

import android.os.Handler;
import android.os.Message;

import com.melnoto.android.util.DensityUtil;
import com.melnoto.yirecycle.R;

/**
 * @description 悬浮窗的消息处理，负责清理内存时的水位动画
 */
final class FloatWindowHandler extends Handler {

    final FloatWindowView owner;

    FloatWindowHandler(FloatWindowView owner){
        this.owner = owner;
    }

    @Override
    public final void handleMessage( Message msg ) {
        switch (msg.what) {
            case R.id.rl_app_function: {
                FloatWindowView.showAppButtons(owner, owner.isMenuClipped);
            }
                break;
            case R.id.rl_sys_function: {
                FloatWindowView.showSysButtons(owner, owner.isMenuClipped);
            }
                break;
            case R.id.rl_memory_layout: {
                FloatWindowView.showMenuPanel(owner);
            }
                break;
            // Falling step: it lowers the shown percent by one, using a larger 4.2 dp amplitude,
            // and reschedules itself while the view is locked and the percent is above zero.
            // Example: from 60 with the lock held, it reaches 0 after 60 steps, about 3 s.
            case R.id.tv_memory: {
                if (FloatWindowView.shownPercent > 0) {
                    FloatWindowView.shownPercent--;
                    owner.memoryText.setText(FloatWindowView.shownPercent + "%");

                    owner.waveView.setAmplitude(DensityUtil.dpToPx(owner.getContext(), 4.2f));

                    owner.waveView.setSpeed(0.12f);
                    owner.waveView.setLevel(FloatWindowView.shownPercent);

                    if (owner.isMemoryLocked) {
                        owner.handler.sendEmptyMessageDelayed(R.id.tv_memory, 50);
                    }
                }
            }
                break;
            case R.string.clear_finish: {
                // Rising step: counts shownPercent up to targetPercent once per 50 ms. Example: 20
                // to 55 takes 35 steps, about 1.75 s. After that it unlocks, restores the slow
                // wave and re-enables the float window.
                if (FloatWindowView.shownPercent < FloatWindowView.targetPercent) {
                    FloatWindowView.shownPercent++;
                    owner.memoryText.setText(FloatWindowView.shownPercent + "%");

                    owner.waveView.setAmplitude(WaveView.defaultAmplitude);
                    owner.waveView.setSpeed(0.12f);
                    owner.waveView.setLevel(FloatWindowView.shownPercent);

                    owner.handler.sendEmptyMessageDelayed(R.string.clear_finish, 50);
                }
                else {
                    owner.isMemoryLocked = false;

                    owner.waveView.setSpeed(0.1f);
                    owner.waveView.setAmplitude(WaveView.defaultAmplitude);

                    FloatWindowManager.showToast(owner.context, owner.context.getString(R.string.clear_finish));

                    // Setting floatEnabled back to true ends the clean cycle that
                    // ClearProgressListener.onStart began by setting it to false.
                    FloatWindowService.floatEnabled = true;
                }
            }
                break;
            default:
                break;
        }
    }

}
