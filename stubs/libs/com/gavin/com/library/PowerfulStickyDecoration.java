/*
 * Stand-in for gavin PowerfulStickyDecoration (com.gavin.com.library), which is not served: a small
 * working replacement written from the app's callers. Group headers are the views the listener
 * gives, measured to the list width and the group height and drawn in place.
 */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends BaseDecoration {

    private final PowerGroupListener listener;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    @Override
    String getGroupName(int position) {
        return listener.getGroupName(position);
    }

    @Override
    void drawHeader(Canvas c, int position, int left, int top, int right, int bottom) {
        drawBackground(c, left, top, right, bottom);
        View header = listener.getGroupView(position);
        if (header == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, height);
        int save = c.save();
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Unlike the library's Builder, this one has no group-click listener and no cache switch.
     * Every draw measures and lays out the listener's header view again.
     */
    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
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

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
