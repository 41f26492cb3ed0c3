/*
 * Draws a circular progress indicator: a translucent full-circle track, and a round-capped white
 * arc that starts at the top and sweeps clockwise by progress out of 100. Both setters clamp the
 * value and request a redraw, one from the main thread and one from any other thread. onDraw fits
 * the largest square inside the padding, centres it, and insets the circle by half the stroke so
 * the stroke stays inside the view.
 */
package org.lanbenex.qmai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring: a grey track with a white arc from 12 o'clock, clockwise, for the progress
 * (0–100).
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke converted to pixels, for example 9px on a density-3 screen.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    /**
     * Must be called on the main thread; values are kept within 0–100.
     */
    public void setProgress(int progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    /**
     * For timer threads: the redraw is posted to the main thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = clamp(progress);
        // postInvalidate queues the redraw on the UI thread instead of calling invalidate from the
        // timer thread.
        postInvalidate();
    }

    private static int clamp(int value) {
        // Example: -5 becomes 0, 150 becomes 100, and 42 stays 42.
        return Math.max(0, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Example: a 100x60 view with no padding gives size 60, left 20 and top 0. With a 9px
        // stroke the oval then runs from (24.5, 4.5) to (75.5, 55.5).
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // An angle of -90 degrees is 12 o'clock. The float maths keeps partial sweeps, so progress
        // 25 sweeps 90 degrees and ends at 3 o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, arcPaint);
    }
}
