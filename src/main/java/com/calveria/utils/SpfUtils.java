/*
 * Saves and reads single values in the private "calveria" preferences file. The runtime class of
 * the value or of the default picks the typed putter or getter.
 */
package com.calveria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences by the value's type: Boolean, Integer, Long, Float, else String. */
public class SpfUtils {

    /**
     * put and get share this one file name, so a key written by one is read by the other.
     */
    private static final String NAME = "calveria";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object is stored as text, so a Double is saved as its string and a null
            // value as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /** The stored value, of the default's type. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // This cast needs a String or null default; any other type throws ClassCastException. A
        // key must also be read with a default of the type it was stored with, because an Integer
        // read through getLong throws.
        return sp.getString(key, (String) defaultValue);
    }
}
