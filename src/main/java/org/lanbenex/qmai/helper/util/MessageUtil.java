/*
 * Shows a short toast through the application context rather than the passed one; a null context
 * shows nothing.
 */
package org.lanbenex.qmai.helper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @description 弹出提示信息(权限被拒等)
 */
public class MessageUtil {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
