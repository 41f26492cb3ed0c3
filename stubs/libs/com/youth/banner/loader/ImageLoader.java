/*
 * Stand-in for youth Banner's image loader (com.youth.banner.loader), not served: written from the
 * app's caller. Banner asks it for one view per page and has it show the page's image there.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, View imageView);
}
