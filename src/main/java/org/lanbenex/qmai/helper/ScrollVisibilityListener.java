/*
 * Slides a companion view out of sight while a RecyclerView scrolls down or rests at its top, and
 * slides it back while the user scrolls up. Tapping the view smooth-scrolls the list to position
 * 0. onScrolled picks hide or show. The two animation helpers share the animating flag so a show
 * is not started while a hide animation runs.
 */
package org.lanbenex.qmai.helper;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * RecyclerView滚动监听器
 */
public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    private Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Set when the hide animation starts and cleared when it ends or is cancelled; showView's
     * animation leaves it alone.
     */
    private boolean animating = false;
    private View view;//需要隐藏或者要显示的view
    private RecyclerView recyclerView;

    public ScrollVisibilityListener(View view, final RecyclerView recyclerView) {
        this.view = view;
        this.recyclerView = recyclerView;
        // Tapping scrolls to the top, and reaching the top then hides the view through onScrolled.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Checks run in order: at the top the view is hidden whatever the direction, at the bottom
        // nothing changes, and only in between does dy choose.
        if (!recyclerView.canScrollVertically(-1)) {//顶部
            hideView(view);
            Log.d("aaaaaa", "顶部");
        } else if (!recyclerView.canScrollVertically(1)) {//底部
            Log.d("aaaaaa", "底部");
        } else if (dy < 0 && !animating && view.getVisibility() != View.VISIBLE) {//向上
            showView(view);
            Log.d("aaaaaa", "上");
        } else if (dy > 0 && view.getVisibility() == View.VISIBLE) {//向下
            hideView(view);
            Log.d("aaaaaa", "下");
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int p2 = llm.findLastVisibleItemPosition();
            int p1 = llm.findFirstVisibleItemPosition();
            System.out.println(p2 + "   " + p1);
        }
    }




    private void hideView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Moves the view down by its height plus bottom margin; it becomes GONE only when the
            // animation ends, not when cancelled. Below API 14 nothing happens.
            ViewCompat.animate(view).translationY(view.getHeight() + getBottomMargin(view))
                    .setInterpolator(interpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    animating = true;
                }

                @Override
                public void onAnimationCancel(View view) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animating = false;
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clearing the listener matters: the animator belongs to the view, so the hide
            // listener would otherwise set the view GONE when this animation ends.
            ViewCompat.animate(view).translationY(0).setInterpolator(interpolator).withLayer()
                    .setListener(null)
                    .start();
        }
    }

    private int getBottomMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        } else {
            return 0;
        }
    }
}
