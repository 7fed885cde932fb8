/*
 * Circular progress view that draws a full ring in the ring color, optional centered percent text,
 * and a progress arc or filled wedge starting at the top. Attributes are read by index from
 * StyleableIds.RoundProgressBar with fallback defaults. setProgress clamps the value, picks the
 * arc color from three memory-level colors and posts a redraw, which may be done from any thread.
 */
package com.melnoto.yirecycle.floatwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.StyleableIds;

/**
 * @description 进度显示条
 */
public class RoundProgressBar extends View {
    /* 标识 */
    private final String tag = RoundProgressBar.class.getName();
    private Paint paint;
    private int ringColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    private float strokeWidth;
    private int max;
    private int progress;
    private boolean showText;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        // Indices 0 to 7 are ring color, progress color, stroke width, text color, text size, max,
        // show-text and style; the defaults are red, green, 5, green, 15, 100, true and 0.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);

        this.ringColor = typeArray.getColor(0, Color.RED);
        this.progressColor = typeArray.getColor(1, Color.GREEN);
        this.textColor = typeArray.getColor(3, Color.GREEN);

        this.textSize = typeArray.getDimension(4, 15);

        this.strokeWidth = typeArray.getDimension(2, 5);
        this.max = typeArray.getInteger(5, 100);
        this.showText = typeArray.getBoolean(6, true);
        this.style = typeArray.getInt(7, 0);

        typeArray.recycle();
    }

    /**
     * Only the upper bound is clamped. The color bands use fixed thresholds of 70 and 90, not
     * fractions of max: 50 gives the normal color, 75 the middle one and 95 the high one. Zero or
     * below sets the progress color to 0, which is fully transparent, and no redraw is requested
     * here.
     */
    public final synchronized void setProgress( int progress ) {
        // 限制progress值不超过max
        this.progress = progress > max ? max : progress;
        // 按进度范围设置颜色
        // progress小于等于0, 不显示颜色
        if (this.progress <= 0) {
            this.progressColor = 0;
        }
        // progress大于0 < 70
        else if (0 < this.progress && this.progress < 70) {
            this.progressColor = getContext().getResources().getColor(R.color.flow_window_memory_progress_nor);

            postInvalidate();
        }
        // progress大于等于70 < 90
        else if (70 <= this.progress && this.progress < 90) {
            this.progressColor = getContext().getResources().getColor(R.color.flow_window_memory_progress_middle);

            postInvalidate();
        }
        // progress大于等于90 <= 100
        else if (90 <= this.progress && this.progress <= 100) {
            this.progressColor = getContext().getResources().getColor(R.color.flow_window_memory_progress_high);

            postInvalidate();
        }
    }

    public final void setShowText( boolean show ) {
        this.showText = show;
    }

    public final void setRingColor( int color ) {
        this.ringColor = color;
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw(canvas);

        // The radius subtracts half the stroke so the stroke stays inside the view. Example: width
        // 100 and stroke 10 give center 50 and radius 45, so the stroke covers 40 to 50 px from
        // the center.
        int center = getWidth() / 2;
        int radius = (int) (center - strokeWidth / 2);
        // 外圆环颜色
        paint.setColor(ringColor);
        // 设置是否实心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(strokeWidth);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 绘制中心圆环
        canvas.drawCircle(center, center, radius, paint);

        // 文字不描边
        paint.setStrokeWidth(0);

        // 设置文字的颜色，大小
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // 设置文字是实心
        paint.setStyle(Paint.Style.FILL);

        // 百分比的取值范围是（0，100），首先需要转化float值
        int percent = (int) (((float) progress / (float) max) * 100);
        // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        float textWidth = paint.measureText(percent + "%");

        // 绘制文字，参数意义，文字、起点x轴开始,文字底端所在的y轴；仅空心样式(0)显示
        if (showText && (percent != 0) && style == 0) {
            // A baseline at center plus half the text size places the text roughly in the vertical
            // middle.
            canvas.drawText((percent + "%"), center - textWidth / 2, center + textSize / 2, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        // 设置进度环的颜色
        paint.setColor(progressColor);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        switch (style) {
            case 0: { // 设置进度为空心
                // The sweep uses integer math: progress 25 of max 100 gives a 90 degree arc from
                // the top toward the right.
                paint.setStyle(Paint.Style.STROKE);
                // 270开始，顺时针转，(progress * 360 / max)百分比角度
                canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
                break;
            }
            case 1: { // 设置进度为实心
                // FILL_AND_STROKE with useCenter true draws a pie wedge; zero progress draws
                // nothing.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    // 圆弧，false直接end，true链接center，然后end
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                break;
            }
        }
    }
}
