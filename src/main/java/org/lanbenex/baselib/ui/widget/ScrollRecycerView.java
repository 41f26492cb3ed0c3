/*
 * RecyclerView for a chat list that calls OnLoadMoreListener when a scroll settles at the bottom.
 * Each constructor installs the same scroll listener. Only the idle state change is checked, so
 * the callback fires once per scroll that ends at the bottom, not on every scrolled pixel.
 */
package org.lanbenex.baselib.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @description 聊天列表:用户滑到列表末尾(最新消息处)时通知 OnLoadMoreListener,
 * 由它把暂存的新消息加入列表
 */
public class ScrollRecycerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;

    public ScrollRecycerView(Context context) {
        super(context);
        init();
    }

    public ScrollRecycerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollRecycerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A single listener is added in init, so each constructor path behaves the same.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires once the user's scroll comes to rest at the end of the list.
                if (newState == SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * A null listener turns the callback off, since the scroll check tests for null.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
