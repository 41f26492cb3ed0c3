/*
 * Static access to the app's default SharedPreferences, with a dedicated "cookie" entry and plain
 * string and boolean keys. init must run before any other method, because each one dereferences
 * the preferences field.
 */
package org.lanbenex.qmai.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {
    static SharedPreferences preferences;

    public static void init( Context context ){
        preferences = PreferenceManager.getDefaultSharedPreferences( context  );
    }

    public static String getCookie(){
         // A missing cookie yields "", the same value clearCookie writes, so an absent cookie and
         // a cleared one look the same.
         return preferences.getString("cookie", "");
    }

    public static void clearCookie(){
        preferences.edit().putString("cookie", "").commit();
    }

    public static void putString(String key,String value){
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(String key){
        // Unlike getCookie, a missing key yields null here, while getBoolean yields false.
        return preferences.getString(key, null);
    }

    public static void putBoolean(String key,boolean value){
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key){
        return preferences.getBoolean(key, false);
    }
}
