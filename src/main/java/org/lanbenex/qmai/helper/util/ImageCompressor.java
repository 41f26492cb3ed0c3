/*
 * Compresses an image file into the app's cache directory, either directly or wrapped in an RxJava
 * Observable, by passing fixed size, format and quality settings to
 * BitmapFileWriter.compressImage.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

/**
 * ImageCompressor 图片压缩工具类
 */
public class ImageCompressor {
    private Context context;
    /**
     * An image larger than 612x816 is shrunk to fit inside this box with its aspect ratio kept,
     * then written as JPEG at quality 80.
     */
    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectory;

    public ImageCompressor(Context context) {
        this.context = context;
        // Output goes to <cache dir>/Compressor; compressImage creates the directory if it is
        // missing.
        destinationDirectory = this.context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    /**
     * compressToFile 图片压缩方法
     */
    public File compressToFile(File imageFile) {
        return BitmapFileWriter.compressImage(context, Uri.fromFile(imageFile), maxWidth, maxHeight,
                compressFormat, quality, destinationDirectory);
    }

    /**
     * compressToObservable 图片压缩方法
     */
    public Observable<File> compressToObservable(final File imageFile) {
        // defer holds off compression until subscription, runs it on the subscribing thread and
        // repeats it for every new subscriber.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                return compressFile();
            }

            public Observable<File> compressFile() {
                File file = compressToFile(imageFile);
                return Observable.just(file);
            }
        });
    }
}
