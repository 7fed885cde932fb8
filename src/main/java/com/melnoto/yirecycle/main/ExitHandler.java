/*
 * Clears MainActivity's exitPending flag when the delayed message whose what equals the exit-toast
 * string id arrives, closing the double-back exit window.
 */
package com.melnoto.yirecycle.main;

import android.os.Handler;
import android.os.Message;

import com.melnoto.yirecycle.R;

final class ExitHandler extends Handler {
  final MainActivity activity;

  ExitHandler(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case R.string.toast_exit_app:
        activity.exitPending = false;
        break;
    }
  }
}
