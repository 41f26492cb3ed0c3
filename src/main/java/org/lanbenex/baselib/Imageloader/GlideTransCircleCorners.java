/*
 * Centre-crops a bitmap to Glide's requested size and paints it with rounded corners. A shader
 * whose local matrix scales and shifts the source fills a round rectangle covering the whole
 * output, so the crop and the rounding happen in one draw. The radius is fixed at construction
 * from the screen density, and getId adds it so each radius has its own id.
 */
package org.lanbenex.baselib.Imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * @description 圆角裁剪:按目标尺寸居中裁剪后画成 4dp 圆角(封面图)
 */
public class GlideTransCircleCorners extends BitmapTransformation {

    private final float radius;

    public GlideTransCircleCorners(Context context) {
        super(context);
        // The radius is 4dp converted to pixels; at density 2.0 it is 8px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Target.SIZE_ORIGINAL (or any non-positive size) keeps the source size.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Centre-crop: scale so the source covers the target, then centre it.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        float dx = (width - toTransform.getWidth() * scale) / 2f;
        float dy = (height - toTransform.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius, a density-dependent float, is joined to the class name.
        return getClass().getName() + radius;
    }
}
