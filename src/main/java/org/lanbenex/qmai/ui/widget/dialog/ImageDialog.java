/*
 * Shows a single image from a URL in a PhotoView, inside a titleless dialog with a transparent
 * window background. The constructor only stores the URL, the Glide RequestManager and the size
 * flag. onCreate builds an ImageLoader from them and starts the load, so the image is fetched when
 * the dialog is first shown.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bumptech.glide.RequestManager;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDialog extends Dialog {
    private Context context;
    private PhotoView  photoView;
    private String imageUrl;
    RequestManager requestManager;
    private boolean isLarge;
    ImageLoader imageLoader;

    public ImageDialog(Context context, String url, RequestManager manager, boolean large) {
        super(context);
        this.context = context;
        imageUrl = url;
        requestManager = manager;
        isLarge = large;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_live_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_image);
        photoView = (PhotoView) findViewById(R.id.iv_image);
        // The large flag passes the URL through setUrl with the LARGE load type. Otherwise the URL
        // goes through setImageUrl with the CIRCLE load type.
        if (isLarge) {
            imageLoader = new ImageLoader.Builder()
                    .setUrl(imageUrl)
                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                    .setTarget(photoView)
                    .build();
        } else {
            imageLoader = new ImageLoader.Builder()
                    .setImageUrl(imageUrl)
                    .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                    .setTarget(photoView)
                    .build();
        }
        ImageLoaderHelper.getInstance().loadImage(this.context, requestManager, imageLoader);
    }
}
