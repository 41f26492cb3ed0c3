/*
 * Turns an ImageLoader's settings into a Glide request on the given RequestManager. load picks one
 * of two paths from the only-Wi-Fi preference, the loader's mode and ThreadHelper's network type.
 * One path leaves Glide's disk caching at its default; the other forces DiskCacheStrategy.ALL.
 * loadInto always goes through loadIntoCallback, which forces ALL and delivers into a
 * caller-supplied ViewTarget. Every path first drops the request when it has no destination or the
 * Activity is finishing, then picks the placeholder, error image and transformation from the
 * loader's LOAD_TYPE.
 */
package org.lanbenex.baselib.Imageloader.bender;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.ViewTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.lanbenex.baselib.BaseApplication;
import org.lanbenex.baselib.Imageloader.CircleBitmapTransform;
import org.lanbenex.baselib.Imageloader.CircleTransform;
import org.lanbenex.baselib.Imageloader.GlideTransCircleCorners;
import org.lanbenex.baselib.R;
import org.lanbenex.baselib.util.ImageSettings;
import org.lanbenex.baselib.util.ThreadHelper;

/**
 * @description Glide 图片加载策略
 */
public class GlideLoadStrategy extends LoadStrategy {

    /**
     * Only one combination takes the forced disk-cache path: only-Wi-Fi on, mode 1, and a network
     * type other than 4. For example, only-Wi-Fi on with mode 0 still goes to
     * loadWithoutDiskCache, as does every call with only-Wi-Fi off.
     */
    @Override
    public void load(Context context, RequestManager requestManager, ImageLoader imageLoader) {
        if (!ImageSettings.isOnlyWifiLoad(context)) {
            loadWithoutDiskCache(context, requestManager, imageLoader);
        } else {
            if (imageLoader.getMode() == 1) {
                if (ThreadHelper.getNetworkType(BaseApplication.getContext()) == 4) {
                    loadWithoutDiskCache(context, requestManager, imageLoader);
                } else {
                    loadWithDiskCache(context, requestManager, imageLoader);
                }
            } else {
                loadWithoutDiskCache(context, requestManager, imageLoader);
            }
        }
    }

    /**
     * Ignores the only-Wi-Fi setting and the mode, and sends the result to bitmapTarget rather
     * than to imageLoader.getTarget().
     */
    @Override
    public void loadInto(Context context, RequestManager requestManager, ImageLoader imageLoader, ViewTarget bitmapTarget) {
        loadIntoCallback(context, requestManager, imageLoader, bitmapTarget);
    }

    /**
     * 不指定硬盘缓存策略加载图片
     */
    private void loadWithoutDiskCache(Context context, RequestManager requestManager, ImageLoader imageLoader) {
        // Never calls diskCacheStrategy, so Glide's default disk caching applies. Returning here
        // when there is no ImageView also means no placeholder or error image is shown.
        if (imageLoader.getTarget() == null) {
            return;
        }
        // Skips starting a request for an Activity that is already finishing; other Context types,
        // such as the application context, are not checked.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // The stored int indexes LOAD_TYPE.values(), so it must be an ordinal from 0 to 5. For
        // example, 3 selects CIRCLE, while MEDIUM (1) and SMALL (5) fall to the default branch.
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            case CIRCLE:
                // A null or empty URL never reaches Glide here: the view gets ic_launcher
                // directly, with no placeholder and no circle transformation.
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                } else {
                    // CIRCLE passes icon_photo to .error(...) where the other branches pass
                    // getDefaultPic().
                    requestManager.load(imageLoader.getUrl())
                            .placeholder(imageLoader.getPlaceholder())
                            .error(R.drawable.icon_photo).transform(new BitmapTransformation[]{new CircleTransform(context)})
                            .into(imageLoader.getTarget());
                }
                break;
            // Passes 20 to BlurTransformation as its radius. BLUR, ROUND, LARGE and the default
            // branch send even an empty URL to Glide; only CIRCLE handles that case itself.
            case BLUR:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .bitmapTransform(new Transformation[]{new BlurTransformation(context, 20)})
                        .into(imageLoader.getTarget());
                break;
            case ROUND:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .bitmapTransform(new Transformation[]{new GlideTransCircleCorners(context)})
                        .into(imageLoader.getTarget());
                break;
            // Only this branch omits .placeholder(getPlaceholder()); the disk-cached LARGE branch includes
            // it.
            case LARGE:
                requestManager.load(imageLoader.getUrl())
                        .error(imageLoader.getDefaultPic())
                        .into(imageLoader.getTarget());
                break;
            // Handles MEDIUM and SMALL, which have no case of their own, including the Builder's
            // default of MEDIUM.
            default:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .into(imageLoader.getTarget());
                break;
        }
    }

    /**
     * 使用硬盘缓存加载图片
     */
    private void loadWithDiskCache(Context context, RequestManager requestManager, ImageLoader imageLoader) {
        // Mirrors loadWithoutDiskCache branch for branch. The only difference is
        // DiskCacheStrategy.ALL, which keeps both the source data and the transformed result on
        // disk.
        if (imageLoader.getTarget() == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Same ordinal rule as in loadWithoutDiskCache: a value outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            case CIRCLE:
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                } else {
                    requestManager.load(imageLoader.getUrl())
                            .placeholder(imageLoader.getPlaceholder())
                            .error(R.drawable.icon_photo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new BitmapTransformation[]{new CircleTransform(context)})
                            .into(imageLoader.getTarget());
                }
                break;
            case ROUND:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new Transformation[]{new GlideTransCircleCorners(context)})
                        .into(imageLoader.getTarget());
                break;
            case BLUR:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new Transformation[]{new BlurTransformation(context, 20)})
                        .into(imageLoader.getTarget());
                break;
            case LARGE:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageLoader.getTarget());
                break;
            default:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageLoader.getTarget());
                break;
        }
    }

    /**
     * Always forces DiskCacheStrategy.ALL and hands the drawable to the caller's ViewTarget, so
     * that target decides what is done with the loaded image.
     */
    private void loadIntoCallback(Context context, RequestManager requestManager, ImageLoader imageLoader, ViewTarget bitmapTarget) {
        // Only bitmapTarget is null-checked here. The CIRCLE empty-url branch sets ic_launcher
        // on getTarget() only when a target view is present.
        if (bitmapTarget == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            // Uses CircleBitmapTransform here, where the two ImageView paths use CircleTransform.
            case CIRCLE:
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    if (imageLoader.getTarget() != null) {
                        imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                    }
                } else {
                    requestManager.load(imageLoader.getUrl())
                            .placeholder(imageLoader.getPlaceholder())
                            .error(R.drawable.icon_photo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new BitmapTransformation[]{new CircleBitmapTransform(context)})
                            .into(bitmapTarget);
                }
                break;
            case BLUR:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new Transformation[]{new BlurTransformation(context, 20)})
                        .into(bitmapTarget);
                break;
            // On this path ROUND ignores getPlaceholder() and always shows default_pic_big while
            // loading.
            case ROUND:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(R.drawable.default_pic_big)
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new Transformation[]{new GlideTransCircleCorners(context)})
                        .into(bitmapTarget);
                break;
            case LARGE:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(bitmapTarget);
                break;
            // MEDIUM and SMALL again land here with no transformation.
            default:
                requestManager.load(imageLoader.getUrl())
                        .placeholder(imageLoader.getPlaceholder())
                        .error(imageLoader.getDefaultPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(bitmapTarget);
                break;
        }
    }
}
