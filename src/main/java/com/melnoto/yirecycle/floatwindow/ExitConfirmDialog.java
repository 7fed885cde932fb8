/*
 * Confirmation dialog that asks whether to close the float window. It is shown as a system alert
 * window, which lets it sit above other apps. Cancel starts the float service again and confirm
 * stops it; both then dismiss the dialog.
 */
package com.melnoto.yirecycle.floatwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnoto.yirecycle.R;

/**
 * @description 退出悬浮窗确认框
 */
public final class ExitConfirmDialog extends AlertDialog {

    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private TextView messageView;

    public ExitConfirmDialog(Context context) {
        super(context, R.style.floatWindowdialog);

        Window window = this.getWindow();
        // Window features must be requested before content is set, and the content is set later in
        // onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // Touching outside does not dismiss the dialog; the two buttons remain the way to close
        // it.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate( Bundle bundle ) {
        super.onCreate(bundle);

        setContentView(R.layout.dialog_common);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.prompt);

        messageView = (TextView) findViewById(R.id.tv_msg);
        messageView.setText(R.string.maek_sure_close_floatwindow);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ConfirmClickListener(this));
    }

}
