/*
 * Click listener that finishes the activity it was built with, whichever view was clicked;
 * AboutHelper uses it for the title bar's left button.
 */
package com.melnoto.yirecycle.base;

import android.app.Activity;
import android.view.View;

/**
 * @description 点击后关闭当前页面
 */
final class FinishClickListener implements View.OnClickListener {
    private final Activity mActivity;

    FinishClickListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void onClick( View v ) {
        this.mActivity.finish();
    }
}
