/*
 * Handles a pick in MainActivity's float-window dialog: the open item labels the status view open
 * and starts the float service, the close item labels it closed and stops it.
 */
package com.melnoto.yirecycle.main;

import android.content.DialogInterface;

import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.floatwindow.FloatWindowManager;

final class FloatWindowDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  
  FloatWindowDialogListener(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // which is the item index and follows the order of the items array built in
    // MainActivity.onClick; any other value does nothing.
    switch (which) {
    case 0:
      activity.floatWindowStatusView.setText(R.string.open);
      FloatWindowManager.startFloatService(activity);
      break;
    case 1:
      activity.floatWindowStatusView.setText(R.string.close);
      FloatWindowManager.stopFloatService(activity);
      break;
    }
  }
}
