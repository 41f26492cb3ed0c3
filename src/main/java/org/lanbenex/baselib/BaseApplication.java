package org.lanbenex.baselib;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the library: keeps the application context for the library's static
 * helpers (ToastUtils, RequestExecutor, GlideLoadStrategy).
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static Context getContext() {
        return context;
    }
}
