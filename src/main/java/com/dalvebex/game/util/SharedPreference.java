/*
 * A lazily made singleton over the app-private preferences file "game". Each call looks the file
 * up from the context it is given, so any context of the app works. saveString uses commit, which
 * blocks the calling thread until the value is written.
 */
package com.dalvebex.game.util;

import android.content.Context;

/**
 * The game module's own preferences.
 */
public class SharedPreference {
    private static final String NAME = "game";
    private static SharedPreference instance;

    public static synchronized SharedPreference getInstance() {
        if (instance == null) {
            instance = new SharedPreference();
        }
        return instance;
    }

    public void saveString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
