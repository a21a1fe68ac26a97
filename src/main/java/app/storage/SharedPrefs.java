/*
 * A lazily created singleton over one SharedPreferences file named after the app's package name.
 * Every read and write gets the context again through AppContextHolder.provider, so that provider
 * must be ready before getInstance() is first called. Writes use commit(), which writes
 * synchronously on the calling thread, and its boolean result is never checked. Getters return
 * their default only when the key is absent.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

public class SharedPrefs {

    public static SharedPrefs instance;
    public String packageName;

    public SharedPrefs() {
        // The package name read here fixes the preference file name for the life of this instance.
        packageName = AppContextHolder.provider.getContext().getPackageName();
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    /**
     * Returns "" only when the key is absent. A stored string is returned as it is.
     */
    public String getStringOrEmpty(String key) {
        return AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).getString(key, "");
    }
    public String getStringOrDefault(String key,String defaultValue) {
        return AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public long getLongOrZero(String key) {
        return AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).getLong(key, 0);
    }


    /**
     * The Long value is unboxed for the editor, so passing null throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        SharedPreferences.Editor edit = AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        // The commit finishes before the method returns, so an immediate read sees the new value.
        edit.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Each put opens its own editor and commits a single key.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor edit = AppContextHolder.provider.getContext().getSharedPreferences(packageName,
                Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
