/*
 * Collects storage paths and file helpers: where app data and files go, depending on whether
 * shared external storage is mounted and writable; how a Uri maps to a display name or a
 * filesystem path; and how byte counts are shown. BitmapFileWriter uses getRealPathFromUri for
 * decoding, and getFileName with splitExtension to name its output file. The external root is read
 * once, when the class loads, and getAppDataDir builds on it.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.lanbenex.qmai.helper.constant.AppConstants;

import java.io.File;
import java.text.DecimalFormat;

/**
 * FileUtils 文件操作工具类
 */
public class FileUtils {

    public static String externalStorageRoot;

    static {
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取APP存放文件夹路径
     *
     * @return
     */
    public static String getAppDataDir() {
        // With writable external storage the result is <external
        // root>/Android/data/<APP_DIR_NAME>/, otherwise /data/data/<APP_DIR_NAME>/; both end with
        // a separator.
        if (isExternalStorageWritable()) {
            return externalStorageRoot +
                    File.separator +
                    "Android" +
                    File.separator +
                    "data" +
                    File.separator +
                    AppConstants.APP_DIR_NAME +
                    File.separator;
        }
        return File.separator + "data" + File.separator + "data" + File.separator + AppConstants.APP_DIR_NAME + File.separator;
    }

    /**
     * 确认文件夹存在,如不存在,则创建
     *
     * @return
     */
    public static String ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is ignored, so the returned path may still not exist.
            file.mkdirs();
        }
        return file.getPath();
    }

    static String[] splitExtension(String fullFileName) {
        String extension = "";
        String fileName = fullFileName;
        int dotIndex = fullFileName.lastIndexOf(".");
        // Only the last dot splits, and the extension keeps its dot: "a.tar.gz" gives ["a.tar",
        // ".gz"] and "readme" gives ["readme", ""].
        if (dotIndex != -1) {
            fileName = fullFileName.substring(0, dotIndex);
            extension = fullFileName.substring(dotIndex);
        }
        return new String[]{fileName, extension};
    }

    static String getFileName(Context context, Uri fileUri) {
        String result = null;
        // Content URIs are asked for their display name; if that yields nothing, or the scheme is
        // different, the last segment of the URI path is used, so a path ending in
        // /photos/IMG_1.jpg gives IMG_1.jpg.
        if (fileUri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, even when reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = fileUri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            // When the resolver returns no cursor, the URI's own path is used.
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                // Otherwise the path is read from the DATA column of the first row, and the cursor
                // is closed in finally even when that read fails.
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    public static File getCacheDirectory(Context context) {
        if (isExternalStorageWritable()) {
            // Returns the external storage root itself, not an app folder, when it is writable;
            // otherwise the app's internal files directory.
            return Environment.getExternalStorageDirectory();
        } else {
            return context.getFilesDir();
        }
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Being mounted is not enough: the root directory must also report canWrite.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
            return sdDir.canWrite();
        } else {
            return false;
        }
    }

    public static String formatFileSize(double filebyte) {
        // Always two decimals: 500 prints as "500.00B", 1536 as "1.50KB" and 1048576 as "1.00MB";
        // each unit divides by 1024 once more, and anything past the MB range is shown in GB
        // however large.
        DecimalFormat myformat = new DecimalFormat("######0.00");
        if (filebyte < 1024) {
            return myformat.format(filebyte) + "B";
        }
        filebyte = filebyte / 1024;

        if (filebyte < 1024) {
            return myformat.format(filebyte) + "KB";
        }

        filebyte = filebyte / 1024;
        if (filebyte < 1024) {
            return myformat.format(filebyte) + "MB";
        }

        filebyte = filebyte / 1024;
        return myformat.format(filebyte) + "GB";
    }
}
