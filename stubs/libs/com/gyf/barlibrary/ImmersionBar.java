/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary), which is not served: a small working replacement
 * written from the app's callers. It keeps one set of status bar settings per activity (so
 * with(activity) again continues from the last settings until destroy()) and init() applies them
 * to the window: status bar colour (blended toward the transform colour by barAlpha), the
 * draw-under-status-bar flags, the light (dark font) flag and fitsSystemWindows of the content.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private int statusBarColorTransform = Color.BLACK;
    private float barAlpha = 0f;
    private boolean darkFont = false;
    private float darkFontAlpha = 0f;
    /** null: leave the layout's own setting. */
    private Boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColorTransform(int colorRes) {
        statusBarColorTransform = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar barAlpha(float alpha) {
        barAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** The alpha darkens the bar where the system cannot draw dark status bar icons. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = isDarkFont ? Math.max(0f, Math.min(1f, alpha)) : 0f;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        int color = blend(statusBarColor, statusBarColorTransform, barAlpha);
        if (darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            color = blend(color, Color.BLACK, darkFontAlpha);
        }
        // Only the window status bar colour is set here, which needs Lollipop or later;
        // ImmersionBar also supports KitKat, where it makes the status bar translucent and draws
        // the colour in a view of its own.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Dark status bar icons come only from the Marshmallow light-status-bar flag here, and
        // older versions get the darkened colour instead; ImmersionBar also sets dark icons on
        // some older MIUI and Flyme systems through their own calls.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (fitsSystemWindows != null && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    public void destroy() {
        synchronized (BARS) {
            BARS.remove(activity);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
