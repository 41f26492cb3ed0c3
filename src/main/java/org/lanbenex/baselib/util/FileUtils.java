/*
 * Holds encoding defaults, a table from file-signature hex prefixes to image extensions, and a
 * helper that turns a content or file Uri into a filesystem path via MediaStore's DATA column.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.HashMap;

public class FileUtils {

    public static String encoding = "UTF-8";
    public static String fallbackEncoding = "UTF-8";

    /**
     * Keys are uppercase hex of a file's leading bytes. png is listed under both a 3-byte and a
     * 4-byte key, so a lookup built from either prefix length finds it.
     */
    public static final HashMap<String, String> imageTypeBySignature = new HashMap();
    static {
        imageTypeBySignature.put("FFD8FF", "jpg");
        imageTypeBySignature.put("89504E47", "png");
        imageTypeBySignature.put("89504E", "png");
        imageTypeBySignature.put("47494638", "gif");
    }

    /**
     * With an authority, returns the DATA column of the first cursor row; a null cursor, no row
     * or no DATA column gives null. Without an authority, Uri.getPath() is returned.
     */
    public static String getPathFromUri(Uri mUri, Context context) {
        String mPath;
        if (!TextUtils.isEmpty(mUri.getAuthority())) {
            Cursor mCursor = context.getContentResolver().query(
                    mUri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (mCursor == null) {
                return null;
            }
            try {
                int mIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                mPath = mCursor.moveToFirst() && mIndex >= 0 ? mCursor.getString(mIndex) : null;
            } finally {
                mCursor.close();
            }
        } else {
            mPath = mUri.getPath();
        }
        return mPath;
    }
}
