/*
 * Draws a gauge as two stroked arcs over the same bounds: a faint full track and a rounded
 * progress arc whose sweep is the speed's share of MAX_VALUE. setSpeedValue stores the number and
 * requests a redraw. onDraw recomputes the bounds from the current size each time, so a resize
 * needs no extra handling.
 */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress arc of the speed page: it fills with the speed value and is full at MAX_VALUE
 * (the page hands it half of what the gauge shows, and the gauge ends at 100).
 */
public class SpeedProgressView extends View {

    private static final float MAX_VALUE = 50f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float speedValue;

    public SpeedProgressView(Context context) {
        this(context, null);
    }

    public SpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, e.g. 24px at density 3.0; both paints share it so the progress arc covers
        // the track exactly.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#01ec72"));
    }

    public void setSpeedValue(float value) {
        speedValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc path, so insetting by half its width keeps the whole
        // stroke inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Canvas angles start at three o'clock and run clockwise, so 135 through 405 degrees
        // leaves a 90-degree gap at the bottom.
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Clamped to 0..MAX_VALUE: 25 gives share 0.5 and a 135-degree sweep; -3 gives 0, and 80
        // gives the full 270.
        float share = Math.max(0f, Math.min(speedValue, MAX_VALUE)) / MAX_VALUE;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * share, false, progressPaint);
    }
}
