/*
 * Turns finger movement over a 3x3 grid into an ordered list of cells and draws that list.
 * onTouchEvent drives everything: a touch down resets through clearPattern, each hit dot goes
 * through addCell, and lifting the finger hands a copy of the list to onPatternDetected. addCell
 * and clearPattern keep pattern and drawn in step, and onDraw reads both. patternToString and
 * stringToPattern turn a pattern into digits and back.
 */
package com.v380.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 unlock-pattern grid drawn with the finger. A drawing starts on a dot, collects every dot
 * the finger passes and ends when the finger lifts; the listener hears each step.
 */
public class LockPatternView extends View {

    /**
     * Only Wrong changes the drawing: onDraw paints lines and picked dots red for it and cyan
     * otherwise.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * Called from onTouchEvent: onPatternCleared on every touch down and on cancel, onPatternStart
     * once when the first dot is hit, onPatternCellAdded with the live list for each new dot, and
     * onPatternDetected with a copy on lift.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** One dot; the nine instances are shared, so patterns compare with equals. */
    public static class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];
        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }
        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0 to 2; other values make the array lookup throw
         * ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Dots in the order they were drawn; none appears twice because addCell checks drawn first.
     */
    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * Indexed [row][column]; lets addCell reject a repeat in constant time and lets onDraw color
     * the picked dots.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True from the first hit dot until lift or cancel; ACTION_UP reports a pattern only while it
     * is set.
     */
    private boolean inProgress = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each dot as one digit, row * 3 + column, e.g. "0124". */
    public static String patternToString(List<Cell> cells) {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : cells) {
            sb.append(cell.row * 3 + cell.column);
        }
        return sb.toString();
    }

    /**
     * Each char must be '0' to '8'; digit n becomes row n / 3 and column n % 3, so "0124" gives
     * (0,0), (0,1), (0,2), (1,1). An empty string gives an empty list.
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<Cell>();
        for (int i = 0; i < string.length(); i++) {
            int n = string.charAt(i) - '0';
            result.add(Cell.of(n / 3, n % 3));
        }
        return result;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Also puts the mode back to Correct, so a red Wrong display does not carry into the next
     * drawing; it does not call the listener, onTouchEvent does that itself.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * While false, onTouchEvent returns false for every event and the pattern already shown stays.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /** The dot under (x, y), or null when the point is not near one. */
    private Cell hitCell(float x, float y) {
        // The hit area is a circle at the cell center with radius a third of the smaller cell
        // side. On a 300x300 view r is 33.3, so (150, 140) is 10 from the center of (1,1) and
        // hits, while (120, 120) is 42.4 away and misses.
        float w = getWidth() / 3f, h = getHeight() / 3f;
        int column = (int) (x / w), row = (int) (y / h);
        // Points right of or below the view give index 3 and are rejected here.
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * w, dy = y - (row + 0.5f) * h;
        float r = Math.min(w, h) / 3f;
        return dx * dx + dy * dy <= r * r ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        // Null and repeated hits add nothing and call no listener, so resting on a dot or crossing
        // an old one changes nothing.
        if (cell != null && !drawn[cell.row][cell.column]) {
            drawn[cell.row][cell.column] = true;
            pattern.add(cell);
            if (listener != null) {
                listener.onPatternCellAdded(pattern);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        // A new touch always wipes the last pattern, even between dots; returning true keeps the
        // move and up events coming.
        case MotionEvent.ACTION_DOWN:
            clearPattern();
            if (listener != null) {
                listener.onPatternCleared();
            }
            Cell cell = hitCell(event.getX(), event.getY());
            if (cell != null) {
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(cell);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            Cell hit = hitCell(event.getX(), event.getY());
            // A drawing may also begin when the finger slides onto a dot after touching down
            // elsewhere.
            if (hit != null && !inProgress) {
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
            }
            addCell(hit);
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
            // A touch that never hit a dot reports nothing. The copy stays unchanged when the next
            // touch clears pattern.
            if (inProgress) {
                inProgress = false;
                if (listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_CANCEL:
            inProgress = false;
            clearPattern();
            if (listener != null) {
                listener.onPatternCleared();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines come before circles so each dot covers its line ends; with a 100-pixel cell the
        // stroke is 8.3 and the dot radius 16.7.
        float w = getWidth() / 3f, h = getHeight() / 3f;
        int lineColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.CYAN;
        paint.setStrokeWidth(Math.min(w, h) / 12f);
        paint.setColor(lineColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w,
                    (b.row + 0.5f) * h, paint);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setColor(drawn[i][j] ? lineColor : Color.LTGRAY);
                canvas.drawCircle((j + 0.5f) * w, (i + 0.5f) * h, Math.min(w, h) / 6f, paint);
            }
        }
    }
}
