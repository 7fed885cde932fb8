/*
 * Handles the exit dialog's cancel button: it starts the float service again from the dialog's
 * context, then dismisses the dialog.
 */
package com.melnoto.yirecycle.floatwindow;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final ExitConfirmDialog dialog;

    CancelClickListener(ExitConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View v ) {
        // 重新启动悬浮窗
        FloatWindowManager.startFloatService(this.dialog.getContext());
        this.dialog.dismiss();
    }
}
