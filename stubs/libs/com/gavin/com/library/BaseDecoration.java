/*
 * Part of the stand-in for gavin StickyDecoration (com.gavin.com.library), which is not served:
 * written from the app's callers. The shared logic of both decorations: the first item of each
 * group (where the group name changes) gets room for a header above it, headers are drawn there,
 * and the group of the top visible item keeps its header pinned at the top, pushed up by the next
 * group's header.
 */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseDecoration extends RecyclerView.ItemDecoration {

    int groupHeight = 120;
    int groupBackground = 0xFFF0F0F0;
    final Paint backgroundPaint = new Paint();

    abstract String getGroupName(int position);

    /** Draws one header for the group of the position into the given rectangle. */
    abstract void drawHeader(Canvas c, int position, int left, int top, int right, int bottom);

    boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (name == null) {
                continue;
            }
            if (!pinned) {
                // the top visible item's group stays at the top until the next group's items
                // reach it
                pinned = true;
                int bottom = Math.max(groupHeight, child.getTop());
                String next = position + 1 < state.getItemCount() ? getGroupName(position + 1) : null;
                if (next != null && !next.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawHeader(c, position, left, bottom - groupHeight, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, position, left, child.getTop() - groupHeight, right, child.getTop());
            }
        }
    }

    void drawBackground(Canvas c, int left, int top, int right, int bottom) {
        backgroundPaint.setColor(groupBackground);
        c.drawRect(left, top, right, bottom, backgroundPaint);
    }
}
