/*
 * Measures a frame whose height follows its width at a fixed 16:9 ratio, so covers of any width
 * keep the same shape. Only onMeasure differs from FrameLayout, and the constructors pass straight
 * through.
 */
package org.lanbenex.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @description 按固定宽高比(16:9)计算高度的 FrameLayout,用于列表中的活动封面
 */
public class RatioLayout extends FrameLayout {

    /**
     * 宽 / 高
     */
    private static final float RATIO = 16f / 9f;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only a known width fixes the height; otherwise the frame measures normally.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            // Rounds to the nearest pixel. For example, a width of 1920 gives 1920 / 1.7777778 +
            // 0.5 ≈ 1080.5, which is cut to 1080.
            int height = (int) (width / RATIO + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // The width is pinned too, so an AT_MOST width ends up exactly as wide as the width
            // the height was computed from.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
