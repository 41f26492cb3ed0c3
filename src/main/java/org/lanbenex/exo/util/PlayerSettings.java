/*
 * Stores the chosen player type as an int under one key in the app's default shared preferences.
 */
package org.lanbenex.exo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player choice, kept in the default shared preferences.
 */
public class PlayerSettings {

    private static final String KEY_PLAYER_TYPE = "player_type";

    private final SharedPreferences preferences;

    public PlayerSettings(Context context) {
        // The application context is used so the object holds no reference to an activity passed
        // in.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void setPlayerType(int playerType) {
        // apply() writes to disk in the background; the new value is readable from memory at once.
        preferences.edit().putInt(KEY_PLAYER_TYPE, playerType).apply();
    }
}
