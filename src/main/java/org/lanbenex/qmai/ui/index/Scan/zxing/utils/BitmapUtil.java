/*
 * Decodes an image file at reduced resolution. A bounds-only pass reads the image's size, then a
 * sample size chosen from the requested size and a share of free memory makes the real decode
 * smaller.
 */
package org.lanbenex.qmai.ui.index.Scan.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapUtil {
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;

		int tmpReqWidth = reqWidth;
		int tmpReqHeight = reqHeight;

		// Shrinks both requested sides by 50 until a 4-byte-per-pixel bitmap fits in three
		// quarters of FREE_MEMORY taken as megabytes. For example, with FREE_MEMORY 16 the budget
		// is 12,582,912 bytes: 1800x1800 still needs 12,960,000, so 2000x2000 stops at 1750x1750.
		while (tmpReqHeight * tmpReqWidth * 4 > AppliationUtil.FREE_MEMORY
				* 1024L * 1024L / 4 * 3) {
			tmpReqHeight -= 50;
			tmpReqWidth -= 50;
		}

		int inSampleSize = 1;
		if (height > tmpReqHeight || width > tmpReqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) tmpReqHeight);
			final int widthRatio = Math.round((float) width
					/ (float) tmpReqWidth);
			// Takes the smaller ratio, so one side may stay above its target. A 100-wide,
			// 4000-high image against 1750 gives width ratio round(0.057) = 0, which becomes 1
			// below.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		if (inSampleSize == 0) {
			inSampleSize = 1;
		}

		Log.e("jdoe", "inSampleSize=" + inSampleSize);

		return inSampleSize;
	}

	public static Bitmap decodeBitmapFromPath(String photoPath, int reqWidth,
											  int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(photoPath, options);
	}
}
