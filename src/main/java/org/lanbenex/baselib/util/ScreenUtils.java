/*
 * Reads screen size and converts dp and sp to pixels from the context's DisplayMetrics.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @description 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 3dp at density 1.5 gives 4.5
        // + 0.5 = 5px.
        return (int) (dp * density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so the same sp gives more pixels
        // when larger text is chosen.
        return (int) (sp * scaledDensity + 0.5f);
    }
}
