package com.melnoto.android.util;

import android.content.Context;

/**
 * Stand-in for the maker's density helper, which cannot be had: dp to whole pixels by the
 * display's density, rounded to the nearest pixel.
 */
public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
