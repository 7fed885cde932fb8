package com.melnoto.yirecycle;

/**
 * Attribute arrays of the app's custom views, in the index order that their constructors read.
 * aapt numbers the attrs in their order in res/values/attrs.xml, so each array is ascending as
 * obtainStyledAttributes needs.
 */
public final class StyleableIds {

    /** 0 ring colour, 1 progress colour, 2 stroke width, 3 text colour, 4 text size, 5 max, 6 show text, 7 style */
    public static final int[] RoundProgressBar = {
            R.attr.ringColor, R.attr.progressColor, R.attr.ringStrokeWidth, R.attr.progressTextColor,
            R.attr.progressTextSize, R.attr.progressMax, R.attr.showText, R.attr.progressStyle };

    /** 0 above-wave colour, 1 below-wave colour, 2 level */
    public static final int[] WaveView = { R.attr.aboveWaveColor, R.attr.belowWaveColor, R.attr.waveLevel };
}
