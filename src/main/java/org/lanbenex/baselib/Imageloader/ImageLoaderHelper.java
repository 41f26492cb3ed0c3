/*
 * Single entry point for image loading. Each call is forwarded unchanged to one LoadStrategy, a
 * GlideLoadStrategy made with the singleton, so the loading is done by that strategy. Callers pass
 * their own RequestManager.
 */
package org.lanbenex.baselib.Imageloader;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ViewTarget;

import org.lanbenex.baselib.Imageloader.bender.GlideLoadStrategy;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.bender.LoadStrategy;
import org.lanbenex.baselib.widget.RatioLayout;

/**
 * @description 图片加载入口,把请求交给加载策略(GlideLoadStrategy)
 */
public class ImageLoaderHelper {

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads
     * once the check outside the lock sees it non-null.
     */
    private static volatile ImageLoaderHelper instance;

    private LoadStrategy loadStrategy;

    private ImageLoaderHelper() {
        loadStrategy = new GlideLoadStrategy();
    }

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片到 imageLoader 的目标 ImageView
     */
    public void loadImage(Context context, RequestManager requestManager, ImageLoader imageLoader) {
        loadStrategy.load(context, requestManager, imageLoader);
    }

    /**
     * 加载图片到指定的 target(以 RatioLayout 为尺寸的封面)
     */
    @SuppressWarnings("unchecked")
    public void loadImage(Context context, RequestManager requestManager, ImageLoader imageLoader,
                          ViewTarget<RatioLayout, GlideDrawable> target) {
        // The target variant hands the load to loadInto instead of load.
        loadStrategy.loadInto(context, requestManager, imageLoader, target);
    }
}
