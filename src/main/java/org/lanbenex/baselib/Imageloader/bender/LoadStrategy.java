/*
 * Declares the two entry points a loading backend provides: load, which draws into the
 * ImageLoader's own view, and loadInto, which delivers to a caller-supplied ViewTarget over view
 * type T.
 */
package org.lanbenex.baselib.Imageloader.bender;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * @description 加载策略
 */
public abstract class LoadStrategy<T extends View> {

    public abstract void load(Context context, RequestManager requestManager, ImageLoader imageLoader);

    public abstract void loadInto(Context context, RequestManager requestManager, ImageLoader imageLoader, ViewTarget<T, com.bumptech.glide.load.resource.drawable.GlideDrawable> bitmapTarget);
}
