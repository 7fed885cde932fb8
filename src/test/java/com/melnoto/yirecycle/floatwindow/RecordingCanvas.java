/*
 * A Canvas that draws nothing and only records, in call order, the paint colour of each drawArc
 * and drawPath call and the text of each drawText call, so tests can read what a view painted.
 */
package com.melnoto.yirecycle.floatwindow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Keeps the colours and texts a view draws, as the device's renderer would show them. */
final class RecordingCanvas extends Canvas {

    final List<Integer> arcColors = new ArrayList<Integer>();
    final List<Integer> pathColors = new ArrayList<Integer>();
    final List<String> texts = new ArrayList<String>();

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        // getColor returns an int, so later changes to a shared Paint do not change what was
        // recorded.
        arcColors.add(paint.getColor());
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        pathColors.add(paint.getColor());
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
    }
}
