package org.lanbenex.baselib.Imageloader.bender;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.i;
import com.bumptech.glide.request.b.k;

/**
 * @description 加载策略
 */
public abstract class LoadStrategy<T extends View> {

    /**
     * Every request setting reaches an implementation only through the ImageLoader produced by its
     * Builder.
     */
    public abstract void load(Context context, i requestManager, ImageLoader imageLoader);

    public abstract void loadInto(Context context, i requestManager, ImageLoader imageLoader, k<T, com.bumptech.glide.load.resource.a.b> bitmapTarget);
}
