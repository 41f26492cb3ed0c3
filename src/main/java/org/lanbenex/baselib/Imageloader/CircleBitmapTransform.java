package org.lanbenex.baselib.Imageloader;

import android.content.Context;

/**
 * @description 圆形裁剪,用于加载到 Bitmap/自定义 target 的请求(与 CircleTransform 画法相同)
 */
public class CircleBitmapTransform extends CircleTransform {

    public CircleBitmapTransform(Context context) {
        super(context);
    }
}
