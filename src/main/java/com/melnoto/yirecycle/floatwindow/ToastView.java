/*
 * Toast body for FloatWindowManager.showToast: inflates the toast layout, sets the given text and
 * adds the result to this LinearLayout.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnoto.yirecycle.R;

public final class ToastView extends LinearLayout {
	public static int toastHeight;
	public static int toastWidth;
	private final String TAG = this.getClass().getName();
	private TextView textView;
	private Context context;
	private View view;

	public ToastView(Context context, String text) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.view_float_windows_toast, null);
		textView = (TextView) view.findViewById(R.id.tv_toast);
		textView.setText(text);
		// The static size comes from the text view's layout params; showToast reads it when it
		// first builds toastParams, and later toasts reuse those params.
		toastHeight = textView.getLayoutParams().height;
		toastWidth = textView.getLayoutParams().width;
		addView(view);
	}
}
