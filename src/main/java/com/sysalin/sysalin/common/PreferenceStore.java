package com.sysalin.sysalin.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values in the shared preferences file given by name. The package name and the
 * encrypted flag are taken as callers pass them; values are stored as they are.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name, String packageName, boolean encrypted) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Returns the stored value, or null when nothing is stored under key
    public String d(String key) {
        return preferences.getString(key, null);
    }

    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
