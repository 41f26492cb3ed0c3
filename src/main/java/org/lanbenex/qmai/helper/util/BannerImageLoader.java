/*
 * Lets the banner widget load its images through Glide, filling each view by centre crop.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

import org.lanbenex.qmai.R;

public class BannerImageLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The banner must pass an ImageView; any other view type makes this cast throw.
        loadImage(context,path,(ImageView)imageView);

    }
    public void loadImage(Context mAppContext, Object path, ImageView imageView) {
        // banner_default is shown both while loading and on error; DiskCacheStrategy.ALL caches
        // the source data and the resized result.
        Glide.with(mAppContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).centerCrop().into(imageView);
    }
}
