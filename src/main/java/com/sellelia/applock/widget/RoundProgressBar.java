/*
 * Draws a progress ring whose stroke width scales with the view's smaller side. onDraw paints the
 * full faint circle first, then a white arc whose sweep is progress as a share of max. The setters
 * only store their value and request a redraw.
 */
package com.sellelia.applock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring: a faint full circle with an arc over it for progress out of max,
 * starting at the top and running clockwise.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Keeps progress within 0..max; for example, 150 with max 100 becomes 100, and -5 becomes
        // 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A twentieth of the smaller side, but at least 2px: a 200px square gives 10px, and a 30px
        // one gives 2px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by the stroke width so the stroke stays inside the view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        canvas.drawOval(oval, paint);
        // The max > 0 test keeps the sweep from dividing by zero.
        if (max > 0 && progress > 0) {
            paint.setColor(Color.WHITE);
            // The arc starts at -90°, the top. Progress 25 of 100 sweeps 90°, a quarter turn
            // clockwise.
            canvas.drawArc(oval, -90f, 360f * progress / max, false, paint);
        }
    }
}
