package com.swir.fingerprint.view;

/*
 * Stand-in for the outside animated fingerprint icon (not served by any registry here). It draws a
 * plain icon of three rings whose colour shows the state: grey DEFAULT, green SUCCESS, red FAIL.
 * Members: setState(State), State.
 */

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FingerPrintView extends View {

    public enum State {
        DEFAULT, SUCCESS, FAIL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private State state = State.DEFAULT;

    public FingerPrintView(Context context) {
        this(context, null);
    }

    public FingerPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case SUCCESS:
                paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
                break;
            case FAIL:
                paint.setColor(Color.rgb(0xF4, 0x43, 0x36));
                break;
            default:
                paint.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
                break;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStrokeWidth(radius / 8f);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, paint);
        }
    }
}
