/*
 * Reads and writes strings and ints in one private SharedPreferences file named by
 * PREFERENCE_NAME; every call looks the file up again through the given Context, so callers hold
 * no handle.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "checkpoint";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the value, or null when unset
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // A later getString for a removed key returns null, the same as for a key never set.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply writes to disk asynchronously, but the in-memory value is visible to the next read
        // at once.
        editor.apply();
    }

    /**
     * @return the value, or 0 when unset
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * Reading an int from a key that holds another type throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
