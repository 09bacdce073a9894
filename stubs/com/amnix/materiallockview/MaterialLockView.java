package com.amnix.materiallockview;

/*
 * Stand-in for the outside "MaterialLockView" pattern widget (not served by any registry here).
 * A small working 3x3 pattern view written from this app's callers only: the user drags across
 * the dots, and on release the listener gets the cells in drawing order plus their digit string
 * ("1".."9", row by row). Members: setInStealthMode, setTactileFeedbackEnabled,
 * setOnPatternListener, clearPattern, showWrongPattern, Cell, OnPatternListener.
 */

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialLockView extends View {

    /** One dot of the 3x3 grid. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** The digit of this cell: 1..9, row by row. */
        public int getDigit() {
            return row * 3 + column + 1;
        }
    }

    /** Told when a drawing starts and when it is finished (finger lifted). */
    public static abstract class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    private static final int COLOR_DOT = Color.WHITE;
    private static final int COLOR_PATH = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_WRONG = Color.rgb(0xF4, 0x43, 0x36);

    private final Cell[][] cells = new Cell[3][3];
    private final boolean[][] selected = new boolean[3][3];
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean stealthMode;
    private boolean tactileFeedback = true;
    private boolean wrong;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                cells[r][c] = new Cell(r, c);
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setInStealthMode(boolean inStealthMode) {
        stealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Removes the drawn pattern and its wrong mark. */
    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
        wrong = false;
        drawing = false;
        invalidate();
    }

    /** Shows the current pattern as wrong (red) until it is cleared; it is shown even in stealth mode. */
    public void showWrongPattern() {
        wrong = true;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The cell whose dot area (a third of the cell around its centre) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return cells[r][c];
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A straight line over a skipped dot (e.g. 1 to 3) takes the dot in between too.
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                Cell middle = cells[last.row + dr / 2][last.column + dc / 2];
                if (!selected[middle.row][middle.column]) {
                    selected[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    private void takePoint(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell == null) {
            return;
        }
        if (!drawing) {
            // A new drawing replaces whatever was shown before.
            clearPattern();
            drawing = true;
            if (listener != null) {
                listener.onPatternStart();
            }
            addCell(cell);
        } else if (!selected[cell.row][cell.column]) {
            addCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = false;
                takePoint(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    takePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                takePoint(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    StringBuilder digits = new StringBuilder();
                    for (Cell cell : pattern) {
                        digits.append(cell.getDigit());
                    }
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern), digits.toString());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        boolean showPath = !stealthMode || wrong;
        int pathColor = wrong ? COLOR_WRONG : COLOR_PATH;
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(pathColor);
            pathPaint.setStrokeWidth(radius / 2f);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
            }
            if (drawing) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = showPath && selected[r][c];
                dotPaint.setColor(on ? pathColor : COLOR_DOT);
                canvas.drawCircle(centerX(c), centerY(r), on ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
