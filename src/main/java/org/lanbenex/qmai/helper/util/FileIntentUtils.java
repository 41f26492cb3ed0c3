/*
 * Builds an ACTION_VIEW intent that lets another app open a local file. getOpenIntent wraps the
 * path in a FileProvider content URI under a fixed authority and grants read access to it. The
 * MIME type comes from getMimeType, which reads the file name's extension.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * @description 按文件扩展名生成用其它应用打开本地文件的 Intent
 */
public class FileIntentUtils {

    /**
     * Must match the authority of a FileProvider the app declares; getUriForFile throws
     * IllegalArgumentException if no provider has it or the file is outside that provider's paths.
     */
    private static final String AUTHORITY = "org.lanbenex.qmai.fileprovider";

    public static Intent getOpenIntent(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The given context need not be an Activity, and starting an activity from a non-Activity
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving app can read the content URI only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Takes the text after the last dot, lower-cased with ROOT so the match does not depend on
        // the device locale. For example, "Report.PDF" gives "pdf". A name with no dot, or one
        // ending in a dot, gives an empty extension, which falls to the default branch.
        String extension = dot == -1 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "txt":
                return "text/plain";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return type != null ? type : "*/*";
        }
    }
}
