/*
 * Keeps a count of degrees, clamped to 0..360, and paints it as a bar over a full-circle rim. The
 * ring is fitted into the largest centred square of the view, inset by half the stroke width so
 * the stroke stays inside the view. Each setter changes state and then requests a redraw, and
 * onDraw reads that state.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that draws an arc of the degrees counted so far, from the top, clockwise, in the bar
 * colour. incrementProgress is called from a background thread, so it redraws with postInvalidate.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Volatile so that onDraw on the UI thread sees the count written by the counting thread.
     */
    private volatile int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels: at density 2 the stroke is 20 px wide.
        float barWidth = 10 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(getResources().getColor(R.color.wheelRim));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void resetCount() {
        progress = 0;
        postInvalidate();
    }

    public void incrementProgress() {
        // Stops at 360, a full turn, so further calls leave the ring full.
        progress = Math.min(progress + 1, 360);
        postInvalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = barPaint.getStrokeWidth() / 2;
        // For a 200x300 view with a 20 px stroke: side 180, left 10, top 60, so the stroke spans x
        // 0 to 200 and the circle sits centred vertically.
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        bounds.set(left, top, left + side, top + side);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Angle -90 is the top, since 0 points right; the sweep is the count in degrees, drawn
        // clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
