/*
 * Handles the exit dialog's confirm button: it stops the float service from the dialog's context,
 * then dismisses the dialog.
 */
package com.melnoto.yirecycle.floatwindow;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener  {

    final ExitConfirmDialog dialog;

    ConfirmClickListener(ExitConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View v ) {
        FloatWindowManager.stopFloatService(this.dialog.getContext());
        this.dialog.dismiss();
    }
}
