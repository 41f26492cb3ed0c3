package org.lanbenex.baselib.Imageloader.bender;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.request.b.k;

import jp.wasabeef.glide.transformations.a_2;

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
     * The disk-cached path is used only when the wifi-only preference is set, mode is 1 and
     * getNetworkType is not 4. Every other combination goes to loadWithoutDiskCache.
     */
    @Override
    public void load(Context context, i requestManager, ImageLoader imageLoader) {
        if (!ImageSettings.isOnlyWifiLoad(context)) {
            loadWithoutDiskCache(context, requestManager, imageLoader);
        } else {
            if (imageLoader.getMode() == 1) {
                // Compares the raw value 4 from getNetworkType, measured on the application
                // context rather than the passed context.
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
     * Unlike load, this always uses DiskCacheStrategy.ALL and ignores the wifi-only setting and
     * mode.
     */
    @Override
    public void loadInto(Context context, i requestManager, ImageLoader imageLoader, k bitmapTarget) {
        loadIntoCallback(context, requestManager, imageLoader, bitmapTarget);
    }

    /**
     * 不指定硬盘缓存策略加载图片
     */
    private void loadWithoutDiskCache(Context context, i requestManager, ImageLoader imageLoader) {
        // With no view to draw into, the call returns silently.
        if (imageLoader.getTarget() == null) {
            return;
        }
        // Requests for a finishing Activity are dropped. Non-Activity contexts always proceed.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Throws if loadType is not a valid ordinal. SMALL and MEDIUM both take the default
        // branch.
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            case CIRCLE:
                // In CIRCLE, an empty url never reaches requestManager; the view gets ic_launcher
                // directly. Other types pass "" through.
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                } else {
                    // CIRCLE passes icon_photo to .b(...) where the other branches pass
                    // getDefaultPic().
                    requestManager.a(imageLoader.getUrl())
                            .a(imageLoader.getPlaceholder())
                            .b(R.drawable.icon_photo).a(new d[]{new CircleTransform(context)})
                            .a(imageLoader.getTarget());
                }
                break;
            case BLUR:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(new f[]{new a_2(context, 20)})
                        .a(imageLoader.getTarget());
                break;
            case ROUND:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(new f[]{new GlideTransCircleCorners(context)})
                        .a(imageLoader.getTarget());
                break;
            // Only this branch omits .a(getPlaceholder()); the disk-cached LARGE branch includes
            // it.
            case LARGE:
                requestManager.a(imageLoader.getUrl())
                        .b(imageLoader.getDefaultPic())
                        .a(imageLoader.getTarget());
                break;
            default:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(imageLoader.getTarget());
                break;
        }
    }

    /**
     * 使用硬盘缓存加载图片
     */
    private void loadWithDiskCache(Context context, i requestManager, ImageLoader imageLoader) {
        // Same branch layout as loadWithoutDiskCache, with DiskCacheStrategy.ALL added to every
        // request.
        if (imageLoader.getTarget() == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            case CIRCLE:
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                } else {
                    requestManager.a(imageLoader.getUrl())
                            .a(imageLoader.getPlaceholder())
                            .b(R.drawable.icon_photo)
                            .a(DiskCacheStrategy.ALL)
                            .a(new d[]{new CircleTransform(context)})
                            .a(imageLoader.getTarget());
                }
                break;
            case ROUND:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(new f[]{new GlideTransCircleCorners(context)})
                        .a(imageLoader.getTarget());
                break;
            case BLUR:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(new f[]{new a_2(context, 20)})
                        .a(imageLoader.getTarget());
                break;
            case LARGE:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(imageLoader.getTarget());
                break;
            default:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(imageLoader.getTarget());
                break;
        }
    }

    private void loadIntoCallback(Context context, i requestManager, ImageLoader imageLoader, k bitmapTarget) {
        // Only bitmapTarget is null-checked here. The CIRCLE empty-url branch still dereferences
        // getTarget(), so that case also needs a target view.
        if (bitmapTarget == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        switch (ImageLoader.LOAD_TYPE.values()[imageLoader.getLoadType()]) {
            case CIRCLE:
                if (TextUtils.isEmpty(imageLoader.getUrl())) {
                    imageLoader.getTarget().setImageResource(R.drawable.ic_launcher);
                } else {
                    requestManager.a(imageLoader.getUrl())
                            .a(imageLoader.getPlaceholder())
                            .b(R.drawable.icon_photo)
                            .a(DiskCacheStrategy.ALL)
                            .a(new d[]{new CircleBitmapTransform(context)})
                            .a(bitmapTarget);
                }
                break;
            case BLUR:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(new f[]{new a_2(context, 20)})
                        .a(bitmapTarget);
                break;
            case ROUND:
                // ROUND passes the fixed default_pic_big where the other branches pass
                // getPlaceholder().
                requestManager.a(imageLoader.getUrl())
                        .a(R.drawable.default_pic_big)
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(new f[]{new GlideTransCircleCorners(context)})
                        .a(bitmapTarget);
                break;
            case LARGE:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(bitmapTarget);
                break;
            default:
                requestManager.a(imageLoader.getUrl())
                        .a(imageLoader.getPlaceholder())
                        .b(imageLoader.getDefaultPic())
                        .a(DiskCacheStrategy.ALL)
                        .a(bitmapTarget);
                break;
        }
    }
}
