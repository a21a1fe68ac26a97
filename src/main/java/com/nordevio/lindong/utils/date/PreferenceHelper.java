/*
 * Adds accessors under the names callers use on top of SharedPrefs. One lazily made instance is
 * returned by both getInstance and get. String and boolean reads go through SharedPrefs methods,
 * while int reads and writes go straight to the preferences file named by packageName.
 */
package com.nordevio.lindong.utils.date;

import android.content.Context;

import app.context.AppContextHolder;
import app.storage.SharedPrefs;

/**
 * Key/value store of the app: the same preferences file as SharedPrefs, with the names the
 * callers use.
 */
public class PreferenceHelper extends SharedPrefs {

    private static PreferenceHelper helper;

    public static PreferenceHelper getInstance() {
        // The instance is made on the first call and then reused, so get and getInstance return
        // the same object.
        if (helper == null) {
            helper = new PreferenceHelper();
        }
        return helper;
    }

    public static PreferenceHelper get() {
        return getInstance();
    }

    public String getString(String key) {
        return getStringOrEmpty(key);
    }

    public String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanOrDefault(key, defaultValue);
    }

    public int getInt(String key) {
        // A key that has never been written reads as 0.
        return AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // commit writes to disk before it returns, blocking the calling thread, and its success
        // result is not used.
        AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
