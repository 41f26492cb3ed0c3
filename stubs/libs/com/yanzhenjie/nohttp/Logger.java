// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(Object message) {
        Log.d("NoHttp", String.valueOf(message));
    }
}
