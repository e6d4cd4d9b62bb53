/*
 * Singleton that writes strings to the private SyretiaSettings preferences file.
 */
package com.syretia.syretia_rieter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储; the Application gives it its context through init.
 */
public class SharedPreferencesAccess {

    private static final SharedPreferencesAccess instance = new SharedPreferencesAccess();
    /**
     * Static and set only by init, so calling putString before init throws a NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("SyretiaSettings", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesAccess getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background and returns at once.
        preferences.edit().putString(key, value).apply();
    }
}
