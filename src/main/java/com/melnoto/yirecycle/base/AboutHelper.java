/*
 * Fills the about screen's title bar on a given activity. It sets the title text, shows a left
 * button that closes the activity, and hides the right button after giving it the theme
 * background.
 */
package com.melnoto.yirecycle.base;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnoto.yirecycle.R;

/**
 * @description 关于页面标题栏设置
 */
public final class AboutHelper {

    public static void setupTitleBar(final Activity activity) {

        ((TextView) activity.findViewById(R.id.tv_title)).setText(R.string.about);

        Button btn = (Button) activity.findViewById(R.id.btn_left);
        btn.setOnClickListener(new FinishClickListener(activity));
        btn.setVisibility(Button.VISIBLE);

        activity.findViewById(R.id.btn_right).setBackgroundResource(R.color.default_theam);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        activity.findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
    }

}
