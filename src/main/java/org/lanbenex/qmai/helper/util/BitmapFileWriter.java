/*
 * Shrinks an image referenced by a Uri to fit inside a maximum width and height, applies its EXIF
 * rotation and writes it to a file. compressImage builds the output path, opens a stream and hands
 * the bitmap from decodeScaledBitmap to Bitmap.compress. decodeScaledBitmap resolves the file path
 * through FileUtils, reads only the image bounds first, picks a target size and a sample size, and
 * decodes at reduced resolution. It then draws the result scaled onto a bitmap of exactly the
 * target size before rotating it.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileWriter {
    static Bitmap decodeScaledBitmap(Context context, Uri imageUri,
                                     float maxWidth, float maxHeight) {
        String filePath = FileUtils.getRealPathFromUri(context, imageUri);

        // Set width/height of recreated image
        float imgWidth = maxWidth;
        float imgHeight = maxHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and returns null; it only fills outWidth and
        // outHeight, which the sizing below reads.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = actualWidth / (float) actualHeight;
        float maxRatio = imgWidth / imgHeight;
        // width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > imgHeight || actualWidth > imgWidth) {
            // Comparing aspect ratios pins the side that overflows more to the box and scales the
            // other side by the same factor.
            if (imgRatio < maxRatio) {
                //adjust width according to maxHeight
                imgRatio = imgHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) imgHeight;
            } else if (imgRatio > maxRatio) {
                //adjust height according to maxWidth
                imgRatio = imgWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) imgWidth;
            } else {
                // Equal ratios mean the image exactly fills the box once scaled.
                actualHeight = (int) imgHeight;
                actualWidth = (int) imgWidth;
            }
        }
        // setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        // With bounds-only off, the next decode loads pixels and overwrites outWidth and outHeight
        // with the subsampled size.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            // The target bitmap has exactly the computed size, at four bytes per pixel in
            // ARGB_8888.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // draw the decoded bitmap scaled into the target size
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred on the target's midpoint and the matrix scales about that
        // midpoint, so its edges land on the target's edges. A 600x400 decode on a 612x408 target
        // is drawn at (6, 4) and scaled by 1.02 about (306, 204), which maps (6, 4) to (0, 0).
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        // check the rotation of the image and display it properly
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag reads as 0. EXIF values 6, 3 and 8 mark an image stored rotated, and
            // the matching turns below make it upright; any other value leaves the matrix as the
            // identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // For 90 and 270 degrees the copy has width and height swapped; the filter flag
            // smooths the transform.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    static File compressImage(Context context, Uri imageUri, float maxWidth, float maxHeight,
                              Bitmap.CompressFormat compressFormat, int quality,
                              String destinationDirectoryPath) {
        FileOutputStream fileOutputStream = null;
        String filePath = buildOutputPath(context,
                destinationDirectoryPath, imageUri,
                compressFormat.name().toLowerCase());
        try {
            fileOutputStream = new FileOutputStream(filePath);
            // write the compressed bitmap at the destination specified by filePath.
            decodeScaledBitmap(context, imageUri,
                    maxWidth, maxHeight).compress(compressFormat, quality, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // The File for the built path is returned even when the stream could not be opened, so it
        // may not exist.
        return new File(filePath);
    }

    private static String buildOutputPath(Context context,
                                          String outputDir,
                                          Uri imageUri,
                                          String compressFormat) {
        File file = new File(outputDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        // A source named IMG_01.png compressed as JPEG becomes <outputDir>/IMG_01.jpeg; another
        // source with the same base name overwrites it.
        String outputFilePath =
                file.getAbsolutePath()
                        + File.separator
                        + FileUtils.splitExtension(FileUtils.getFileName(context, imageUri))[0]
                        + "."
                        + compressFormat;
        return outputFilePath;
    }


    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Taking the smaller of the two rounded ratios reduces the image only as much as the less
        // oversized side allows.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float maxTotalPixels = reqWidth * reqHeight * 2;
        // The loop then raises the sample size until the decoded pixel count is at most twice the
        // target's. For a 3000x2000 source and a 612x408 target both ratios round to 5, and
        // 6,000,000 / 25 = 240,000 is under 2 * 249,696 = 499,392, so 5 is kept.
        while (totalPixels / (inSampleSize * inSampleSize) > maxTotalPixels) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public static String currentTimeMillisString() {
        // Milliseconds since the epoch, as a decimal string.
        return System.currentTimeMillis() + "";
    }

}
