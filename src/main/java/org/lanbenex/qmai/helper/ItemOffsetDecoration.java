/*
 * Spaces RecyclerView items by view type, giving each item offsets from the SpacingConfig
 * registered for its adapter view type. getItemOffsets reads span index, span size and span count
 * from a grid or staggered grid layout manager, and treats any other layout as one span. It then
 * decides whether the item starts or ends a run of same-type items. Cross-axis spacing is split
 * among the spans, and main-axis spacing goes after each row.
 */
package org.lanbenex.qmai.helper;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by adapter view type; a null map or a missing key means this decoration sets no
     * offsets.
     */
    private SparseArray<SpacingConfig> spacings;

    public ItemOffsetDecoration(SparseArray<SpacingConfig> spacings) {

        this.spacings = spacings;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int viewType = adapter.getItemViewType(position);

        if (spacings != null) {
            SpacingConfig spacing = spacings.get(viewType);
            // Returns without touching outRect, so types with no entry get nothing from this
            // decoration.
            if (spacing == null) return;

            // These defaults describe a single-column vertical list and stay in force for layout
            // managers other than the two grid kinds.
            int spanIndex = 0;
            int spanSize = 1;
            int spanCount = 1;
            int orientation = LinearLayoutManager.VERTICAL;

            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = lp.getSpanIndex();
                spanSize = lp.getSpanSize();
                GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
                spanCount = lm.getSpanCount();
                orientation = lm.getOrientation();
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = lp.getSpanIndex();
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) parent.getLayoutManager();
                spanCount = lm.getSpanCount();
                // A full-span staggered item covers every span, so its size is the whole span
                // count.
                spanSize = lp.isFullSpan() ? spanCount : 1;
                orientation = lm.getOrientation();
            }

            int positionBef = position > 0 ? position - 1 : -1;

            int positionNext = position < adapter.getItemCount() - 1 ? position + 1 : -1;

            // Item just before this row's first item, assuming the row fills from span 0 with
            // one-span items; position 7 at spanIndex 1 gives 5, and any item in the first row
            // gives -1.
            int positionBef2 = position > spanIndex ? position - (spanIndex + 1) : -1;

            // First item of the next row under the same assumption; spanCount 3, position 7,
            // spanIndex 1 gives 9, or -1 when that would reach the item count.
            int positionNext2 = (position < adapter.getItemCount() - (spanCount - spanIndex)) ? position + (spanCount - spanIndex) : -1;

            // True when the item begins a run of its type: it is in the first row, or the item
            // before it or before its row has another type.
            boolean isEdgeStartIndentation = position == 0 || positionBef == -1 || viewType != adapter.getItemViewType(positionBef) ||
                    positionBef2 == -1 || viewType != adapter.getItemViewType(positionBef2);

            boolean isEdgeEndIndentation = position == adapter.getItemCount() - 1 || positionNext == -1 || viewType != adapter.getItemViewType(positionNext) ||
                    positionNext2 == -1 || viewType != adapter.getItemViewType(positionNext2);

            int left, right, top, bottom;
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (spacing.hasHorizontalEdges()) {
                    // With edges, left is h*(spanCount-spanIndex)/spanCount and right is
                    // h*(spanIndex+spanSize)/spanCount, so outer sides get h and every gap sums to
                    // h; h=30, 3 spans gives (30,10), (20,20), (10,30).
                    left = spacing.getHorizontalSpacing() * (spanCount - spanIndex) / spanCount;
                    right = spacing.getHorizontalSpacing() * (spanIndex + (spanSize - 1) + 1) / spanCount;
                } else {
                    // Without edges the outer sides get 0 and gaps still sum to h: h=30, 3 spans
                    // gives (0,20), (10,10), (20,0).
                    left = spacing.getHorizontalSpacing() * spanIndex / spanCount;
                    right = spacing.getHorizontalSpacing() * (spanCount - (spanIndex + spanSize - 1) - 1) / spanCount;
                }

                // Only the first row of a run gets top spacing; later rows take their gap from the
                // bottom spacing of the row above.
                if (isEdgeStartIndentation && spacing.hasVerticalEdges()) {
                    top = spacing.getVerticalSpacing();
                } else {
                    top = 0;
                }

                // The last row of a run gets bottom spacing only with vertical edges; every other
                // row gets it as the gap to the next row.
                if (isEdgeEndIndentation) {
                    if (spacing.hasVerticalEdges()) {
                        bottom = spacing.getVerticalSpacing();
                    } else {
                        bottom = 0;
                    }
                } else {
                    bottom = spacing.getVerticalSpacing();
                }
            } else { // horizontal
                // Mirrors the vertical case with axes swapped: spans stack top to bottom and
                // horizontal spacing separates rows of the run.
                if (spacing.hasVerticalEdges()) {
                    top = spacing.getVerticalSpacing() * (spanCount - spanIndex) / spanCount;
                    bottom = spacing.getVerticalSpacing() * (spanIndex + (spanSize - 1) + 1) / spanCount;
                } else {
                    top = spacing.getVerticalSpacing() * spanIndex / spanCount;
                    bottom = spacing.getVerticalSpacing() * (spanCount - (spanIndex + spanSize - 1) - 1) / spanCount;
                }

                if (isEdgeStartIndentation && spacing.hasHorizontalEdges()) {
                    left = spacing.getHorizontalSpacing();
                } else {
                    left = 0;
                }

                if (isEdgeEndIndentation) {
                    if (spacing.hasHorizontalEdges()) {
                        right = spacing.getHorizontalSpacing();
                    } else {
                        right = 0;
                    }
                } else {
                    right = spacing.getHorizontalSpacing();
                }
            }

            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * Pixel spacing for one view type; in either orientation horizontalEdges governs the outer
     * left and right sides and verticalEdges the outer top and bottom.
     */
    public static class SpacingConfig {
        private int verticalSpacing;
        private int horizontalSpacing;
        private boolean verticalEdges;
        private boolean horizontalEdges;

        /**
         * Arguments come vertical first, then horizontal, for both spacings and edge flags.
         */
        public SpacingConfig(int verticalSpacing, int horizontalSpacing, boolean verticalEdges,
                             boolean horizontalEdges) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.verticalEdges = verticalEdges;
            this.horizontalEdges = horizontalEdges;
        }

        public int getVerticalSpacing() {
            return verticalSpacing;
        }

        public int getHorizontalSpacing() {
            return horizontalSpacing;
        }

        public boolean hasVerticalEdges() {
            return verticalEdges;
        }

        public boolean hasHorizontalEdges() {
            return horizontalEdges;
        }
    }

}
