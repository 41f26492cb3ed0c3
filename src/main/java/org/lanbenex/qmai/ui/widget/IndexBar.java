/*
 * Draws a column of index letters in equal-height cells between the top and bottom padding, by
 * default A to Z followed by #. Vertical touches are turned into a cell index. On down or move,
 * the cell under the finger is highlighted and reported to the listener only when it changes, so
 * sliding within one cell reports once. Releasing or cancelling clears the highlight without a
 * callback. setLetters replaces the list and resets the highlight.
 */
package org.lanbenex.qmai.ui.widget;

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
 * A vertical letter index (A–Z, #) at the side of a list. Touching or sliding over it reports the
 * letter under the finger and its position in the letter list.
 */
public class IndexBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int position, String letter);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private OnLetterChangeListener onLetterChangeListener;
    /**
     * -1 means no cell is highlighted. It never equals a real index, so the first touch always
     * reports.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
    }

    public void setLetters(List<String> letters) {
        // The letters are copied into this view's own list. A null argument leaves the list empty,
        // which onDraw and indexAt both treat as nothing to draw or hit.
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        touchedIndex = -1;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.onLetterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Example: 540px of height inside the padding with 27 letters gives cells 20px high.
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // In FontMetrics, top is negative and bottom is positive, so this baseline puts the middle
        // of the glyphs at the middle of each cell.
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.size(); i++) {
            textPaint.setColor(i == touchedIndex ? Color.parseColor("#FC4C4C") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), x, getPaddingTop() + i * cellHeight + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // The index >= 0 test skips an empty list and a view with no height, where indexAt
                // returns -1.
                if (index != touchedIndex && index >= 0) {
                    touchedIndex = index;
                    invalidate();
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(index, letters.get(index));
                    }
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int indexAt(float y) {
        if (letters.isEmpty()) {
            return -1;
        }
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        if (cellHeight <= 0) {
            return -1;
        }
        // Touches above or below the cells clamp to the first or last letter. Example: 20px cells,
        // paddingTop 10 and y 75 give (75 - 10) / 20 = 3, which is D in the default list.
        int index = (int) ((y - getPaddingTop()) / cellHeight);
        return Math.max(0, Math.min(letters.size() - 1, index));
    }
}
