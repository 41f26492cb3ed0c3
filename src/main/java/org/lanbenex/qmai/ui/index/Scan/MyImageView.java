/*
 * Draws a square bracket over each of the four corners of an image view, after the image itself is
 * painted. Each bracket is two 18dp strokes, 5dp thick, that meet at a corner of the view's
 * current bounds, and all sizes are scaled by screen density.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class MyImageView extends AppCompatImageView {

    private Context context;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyImageView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The corners use the size read on each draw, so they follow the view through any resize;
        // the paint is rebuilt every time with one fixed colour.
        int w = getWidth();
        int h = getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.rgb(0xd3, 0x33, 0x3c));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(toPx(5));

        //四角直角
        //左上、左下、右上、右下
        canvas.drawLine(0, 0, 0, toPx(18), paint);
        canvas.drawLine(0, 0, toPx(18), 0, paint);
        canvas.drawLine(0, h - toPx(18), 0, h, paint);
        canvas.drawLine(0, h, toPx(18), h, paint);
        canvas.drawLine(w - toPx(18), 0, w, 0, paint);
        canvas.drawLine(w, 0, w, toPx(18), paint);
        canvas.drawLine(w, h - toPx(18), w, h, paint);
        canvas.drawLine(w - toPx(18), h, w, h, paint);
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Treats its argument as dp despite the name: toPx(18) is 18dp, truncated toward zero by the
     * int cast in dpToPx.
     */
    public int toPx(float px) {
        return dpToPx(px);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
