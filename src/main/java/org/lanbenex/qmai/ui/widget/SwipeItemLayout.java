/*
 * Builds a swipeable list row together with the touch handling that drives it. The layout places
 * its first child at full width and lines up the other children to its right at the content's
 * height. Scrolling the group horizontally between 0 and the summed menu width reveals them.
 * SwipeItemTouchListener, registered on a RecyclerView, finds the row under a touch and claims the
 * gesture once it is clearly horizontal. It then scrolls that row with the finger and, on release,
 * animates it fully open or closed with the Scroller. It tracks at most one open row, and a touch
 * down anywhere else while a row is open only closes that row.
 */
package org.lanbenex.qmai.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal its menu: the first child is the row's content and fills
 * the width, the other children (e.g. a delete button) sit to its right. The list drives it through
 * SwipeItemTouchListener.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Runs the open and close animations; computeScroll reads its position on each frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED width the row takes the content's own width; otherwise it takes the
        // full width offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        // The menus are forced to the content's height so the row forms one even strip.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a fixed layout width gets exactly that width. MATCH_PARENT and
            // WRAP_CONTENT are both measured at the menu's preferred width.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: a row 1080 wide with menus measured at 200 and 150 lays out the content at
            // 0–1080 and the menus at 1080–1280 and 1280–1430. A scrollX of 350 shows both menus.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, height);
            left += childWidth;
        }
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void scrollToX(int x) {
        // The clamp keeps the row from scrolling right of closed or past fully open.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    private void smoothScrollToX(int x) {
        scroller.abortAnimation();
        // The 200 ms animation starts from wherever the row is, so a half-dragged row only covers
        // the remaining distance.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    private void open() {
        smoothScrollToX(getMenuWidth());
    }

    private void close() {
        smoothScrollToX(0);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current x through the clamp and schedules the next
        // frame, until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollToX(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Slides rows of the RecyclerView it is added to: a horizontal drag moves the row under the
     * finger, and on release the row opens past half its menu width or closes. Touching another
     * row while one is open only closes the open one.
     */
    public static class SwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout touchedItem;
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public SwipeItemTouchListener(Context context) {
            // The minimum travel, in pixels, before a move counts as a drag.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    lastX = x;
                    dragging = false;
                    // findChildViewUnder returns the list's item view, and the row may be nested
                    // inside it, so the search goes down the tree. A touch between items gives
                    // null.
                    touchedItem = findSwipeItem(rv.findChildViewUnder(x, y));
                    if (openItem != null && openItem != touchedItem) {
                        openItem.close();
                        openItem = null;
                        touchedItem = null;
                        // Returning true claims the whole gesture, so this touch neither reaches
                        // the item nor scrolls the list. onTouchEvent then ignores it because
                        // dragging is false.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem == null) {
                        return false;
                    }
                    // A drag starts only past the slop and only when sideways travel exceeds
                    // vertical travel. With a slop of 16, dx 20 and dy 5 starts a drag, while dx
                    // 20 and dy 30 leaves the gesture to the list.
                    if (!dragging && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                        dragging = true;
                        // lastX is reset here so the row follows only the travel after the drag
                        // begins, not the slop already covered.
                        lastX = x;
                        if (rv.getParent() != null) {
                            // Stops enclosing views from taking over the sideways gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Once this returns true, RecyclerView sends the rest of the gesture to
                    // onTouchEvent.
                    return dragging;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || touchedItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left lowers x, which raises scrollX and opens the row. For
                    // example, lastX 300 and x 280 add 20.
                    touchedItem.scrollToX(touchedItem.getScrollX() + (int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Example: with a menu width of 350, releasing at scrollX 200 opens the row
                    // (200 > 175), while releasing at 150 closes it.
                    if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        touchedItem.open();
                        openItem = touchedItem;
                    } else {
                        touchedItem.close();
                        // Dragging the open row back shut clears openItem, so the next touch down
                        // is not swallowed to close it.
                        if (openItem == touchedItem) {
                            openItem = null;
                        }
                    }
                    dragging = false;
                    touchedItem = null;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * A depth-first search that returns the first SwipeItemLayout it finds, including the view
         * itself.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout item = findSwipeItem(group.getChildAt(i));
                    if (item != null) {
                        return item;
                    }
                }
            }
            return null;
        }
    }
}
