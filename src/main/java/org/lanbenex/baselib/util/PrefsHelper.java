/*
 * Wraps the default SharedPreferences in a static field that init must set before clearCookie or
 * getFlag is called.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearCookie() {
        // commit writes synchronously on the calling thread, and the cookie is blanked rather than
        // its key removed.
        preferences.edit().putString("cookie", "").commit();
    }

    public static boolean getFlag(String name) {
        return preferences.getBoolean(name, false);
    }
}
