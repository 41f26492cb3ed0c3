/*
 * Stand-in for gavin StickyDecoration (com.gavin.com.library), which is not served: a small working
 * replacement written from the app's callers. Group headers show the group name as text.
 */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gavin.com.library.listener.GroupListener;

public class StickyDecoration extends BaseDecoration {

    private final GroupListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textSideMargin = 10;

    private StickyDecoration(GroupListener listener) {
        this.listener = listener;
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(40);
    }

    @Override
    String getGroupName(int position) {
        return listener.getGroupName(position);
    }

    @Override
    void drawHeader(Canvas c, int position, int left, int top, int right, int bottom) {
        drawBackground(c, left, top, right, bottom);
        String name = getGroupName(position);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + (bottom - top - fm.bottom - fm.top) / 2f;
        c.drawText(name, left + textSideMargin, baseline, textPaint);
    }

    /**
     * Unlike the library's Builder, this one has no group-click listener and no divider setters,
     * so no space or line is drawn between items of the same group.
     */
    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int background) {
            decoration.groupBackground = background;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            decoration.textPaint.setTextSize(textSize);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
