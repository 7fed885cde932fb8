/*
 * Round, animated water-level view. Two filled cosine wave shapes, offset in phase, are clipped to
 * a circle and rebuilt about every 33 ms by a self-reposting runnable that runs while the view is
 * attached. The level, from 0 to 100, sets the wave baseline and, through setLevel, the two wave
 * colors. Speed and amplitude are set from outside, as FloatWindowHandler does during a memory
 * clean. Colors are copied into the paints in each onDraw, so a color change shows on the next
 * frame. Only the level is saved and restored with instance state.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.melnoto.android.util.DensityUtil;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.StyleableIds;

/**
 * @description 水波纹悬浮窗
 */
public class WaveView extends View {

    /**
     * Shared by all instances and overwritten by each constructor with the value
     * DensityUtil.dpToPx returns for 3; callers use it to restore the normal amplitude.
     */
    public static int defaultAmplitude = 0;

    /**
     * Alpha of wavePaint, which is drawn on top at about half opacity; altWavePaint is opaque.
     */
    private final int aboveAlpha = 128;
    private final int belowAlpha = 0xFF;

    private final int defaultBackColor = Color.WHITE;
    private final int defaultFrontColor = Color.WHITE;
    private final int fullBackColor = 0xFFF4F4F4;

    private final int defaultLevel = 80;
    private int lastLevel = 0;

    private final int maxLevel = 100;

    int amplitude = 0;
    /**
     * Cosine step in radians per sample; each step is 50 px on screen, so one full wave spans
     * about 628 px.
     */
    private final float waveStep = 0.5f;
    /**
     * Extra pixels sampled past the right edge so that the wave reaches the edge.
     */
    private final float tailExtension = 50;
    /** phase of wavePath */
    float wavePhase = 0;
    /** phase of altWavePath */
    float altWavePhase = 5;
    /**
     * Added to both phases on each path rebuild; at 0.1 and about 30 frames per second, the waves
     * shift about 3 radians per second.
     */
    float speed = 0.1f;
    int baseY;

    // paint for drawing wave and border
    private Paint wavePaint = new Paint(), altWavePaint = new Paint(), borderPaint = new Paint();
    /**
     * Turns on anti-aliasing and bitmap filtering for every paint drawn while it is set on the
     * canvas.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private RectF bounds = new RectF();
    Path clipPath = new Path();
    Path wavePath = new Path();
    Path altWavePath = new Path();
    private int aboveColor;
    private int belowColor;
    int level;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        defaultAmplitude = DensityUtil.dpToPx(context, 3);
        // the amplitude of wave
        amplitude = defaultAmplitude;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.WaveView, defStyle, 0);
        aboveColor = a.getColor(0, defaultBackColor);
        belowColor = a.getColor(1, defaultFrontColor);
        level = a.getInt(2, defaultLevel);
        // setLevel clamps the level and picks the colors; initPaints then copies those colors into
        // the paints.
        setLevel(level);

        initPaints();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }

    /**
     * EXACTLY uses the given size. Otherwise the result is the suggested minimum plus padding,
     * capped by the size under AT_MOST. Example: AT_MOST 300, minimum 0 and padding 20 give 20,
     * and UNSPECIFIED also gives 20.
     */
    private int measureSize( int measureSpec, boolean isWidth ) {
        int result, mode, size, padding;

        mode = MeasureSpec.getMode(measureSpec);
        size = MeasureSpec.getSize(measureSpec);

        padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    /**
     * Calling setAlpha after setColor overrides the alpha of the chosen color. The border paint
     * draws transparent through SRC_OUT, whose Porter-Duff result is fully transparent where the
     * source is transparent.
     */
    private void initPaints() {
        wavePaint.setColor(aboveColor);
        wavePaint.setAlpha(aboveAlpha);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);

        altWavePaint.setColor(belowColor);
        altWavePaint.setAlpha(belowAlpha);
        altWavePaint.setStyle(Paint.Style.FILL);
        altWavePaint.setAntiAlias(true);

        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE); // Line, frame only
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        borderPaint.setStrokeWidth(2); // set line width as 2px
        borderPaint.setAntiAlias(true);
    }

    /**
     * when speed == 0, the wave will gradually become horizontal. Then the view will be still. This
     * method won't touch the amplitude
     * @param speed step of wave moving per frame
     */
    public final void setSpeed( float speed ) {
        this.speed = speed;
    }

    /**
     * @param level the filling height, which is represented by percentage of wave's height. Values
     * above 100 are limited to 100
     */
    public final void setLevel( int level ) {
        // Only the upper bound is clamped. A level of 0 or below makes both colors 0, fully
        // transparent, so no water shows. The 70 to 90 band uses the same normal colors as below
        // 70, and 90 and above switch to the high colors.
        this.level = level > maxLevel ? maxLevel : level;

        // 按水位范围设置颜色
        // level小于等于0, 不显示颜色
        if (this.level <= 0) {
            this.aboveColor = 0;
            this.belowColor = 0;
        }
        // level大于0  <  70
        else if (0 < this.level && this.level < 70) {
            this.aboveColor = getContext().getResources().getColor(R.color.flow_window_memory_above_wave_nor);
            this.belowColor = getContext().getResources().getColor(R.color.flow_window_memory_blow_wave_nor);
        }
        // level大于等于70 < 90
        else if (70 <= this.level && this.level < 90) {
            this.aboveColor = getContext().getResources().getColor(R.color.flow_window_memory_above_wave_nor);
            this.belowColor = getContext().getResources().getColor(R.color.flow_window_memory_blow_wave_nor);
        }
        // level大于等于90 <= 100
        else if (90 <= this.level && this.level <= 100) {
            this.aboveColor = getContext().getResources().getColor(R.color.flow_window_memory_above_wave_high);
            this.belowColor = getContext().getResources().getColor(R.color.flow_window_memory_blow_wave_high);
        }
    }

    /**
     * @param amplitude the amplitude of wave
     */
    public final void setAmplitude( int amplitude ) {
        this.amplitude = amplitude;
    }

    /**
     * advance both phases and rebuild the two wave paths and the circular clip path
     */
    void calculatePath() {
        wavePath.reset();
        altWavePath.reset();

        if (altWavePhase > Float.MAX_VALUE) {
            altWavePhase = 0;
        }
        else {
            altWavePhase += speed;
        }
        if (wavePhase > Float.MAX_VALUE) {
            wavePhase = 0;
        }
        else {
            wavePhase += speed;
        }

        // Closed fill shape: start at the bottom left, sample the cosine every 0.5 rad at 50 px
        // steps, then drop to the bottom right. Example: a width of 200 samples up to x 2.5,
        // with the last point at 250 px, past the edge.
        wavePath.moveTo(0, getHeight());
        for (float x = 0; 100 * x <= getWidth() + tailExtension; x += waveStep) {
            wavePath.lineTo(100 * x, (float) (amplitude * Math.cos(wavePhase + x)) + baseY);
        }
        wavePath.lineTo(getWidth(), getHeight());

        altWavePath.moveTo(0, getHeight());
        // Same shape as wavePath but driven by altWavePhase. The phases start 5 apart, so the two
        // waves are offset.
        for (float x = 0; 100 * x <= getWidth() + tailExtension; x += waveStep) {
            altWavePath.lineTo(100 * x, (float) (amplitude * Math.cos(altWavePhase + x)) + baseY);
        }
        altWavePath.lineTo(getWidth(), getHeight());

        // The circle is centered at half the width with a radius of half the width, so it matches
        // the view when the width equals the height.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, Path.Direction.CCW);
    }

    private class WaveUpdater implements Runnable {
        @Override
        public void run() {
            // The start time lets the repost delay subtract the work done, aiming at about 30
            // frames per second.
            long start = System.currentTimeMillis();

            // 根据水位计算波纹基线
            baseY = (int) ((1.0f - level / 100.0f) * getHeight());
            // With level 80 and height 200, baseY is 40, so the water fills the lower 160 px;
            // calculatePath reads baseY for both waves.
            calculatePath();
            invalidate();

            // Example: 5 ms of work gives a 28 ms delay; work over 33 ms is clamped to 0, and the
            // runnable reposts at once.
            long gap = 33 - (System.currentTimeMillis() - start);
            gap = (gap < 0) ? 0 : gap;
            postDelayed(WaveUpdater.this, gap);
        }
    }

    private WaveUpdater refreshTask;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshTask = new WaveUpdater();
        // The runnable reposts itself, so a single post starts the loop; onDetachedFromWindow
        // removes it to stop the loop.
        getHandler().post(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getHandler().removeCallbacks(refreshTask);
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw(canvas);
        // Copies the colors set by setLevel into the paints on every frame.
        initPaints();
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // The clip keeps both waves inside the circle; the opaque back wave is drawn first so that
        // the half-transparent front wave blends over it.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawPath(altWavePath, altWavePaint);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        bounds.set(0, 0, getWidth(), getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            canvas.drawArc(bounds, 0.0f, 360.0f, false, borderPaint);
        }
    }

    @Override
    public void onRestoreInstanceState( Parcelable state ) {
        // The cast expects state produced by onSaveInstanceState below; setLevel recomputes the
        // colors for the restored level.
        WaveView.SavedState ss = (WaveView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setLevel(ss.level);
    }

    /**
     * Carries only the level; phase, speed and amplitude are not saved.
     */
    static class SavedState extends View.BaseSavedState {
        int level;

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Reads the fields in the order writeToParcel writes them: the superclass state first,
         * then the level.
         */
        SavedState(Parcel parcel) {
            super(parcel);
            this.level = parcel.readInt();
        }

        @Override
        public void writeToParcel( Parcel parcel, int i ) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.level);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel( Parcel parcel ) {
                return new WaveView.SavedState(parcel);
            }

            public WaveView.SavedState[] newArray( int size ) {
                return new WaveView.SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        WaveView.SavedState saveState = new WaveView.SavedState(parcelable);
        saveState.level = this.level;
        return saveState;
    }

}
