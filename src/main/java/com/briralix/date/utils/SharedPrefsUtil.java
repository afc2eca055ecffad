/*
 * Reads and writes single values in the preference file 'ZimSharedPrefsUtil', opened with
 * MODE_MULTI_PROCESS on every call. Each put uses commit, which writes synchronously and blocks
 * the caller until the write finishes. Only putBoolean returns whether the write succeeded. Each
 * get returns defValue when the key is missing.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return sp.getLong(key, defValue);
    }

    /**
     * If the key was stored with another type, for example by putLong, this throws
     * ClassCastException instead of returning defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return sp.getInt(key, defValue);
    }

    /**
     * Same lookup as getLong.
     */
    public static long getLongValue(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return sp.getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS).edit();
        editor.putLong(key, value);
        editor.commit();
    }


    public static void putString(Context context, String key, String value) {
        // A null context makes this method a no-op, whereas the other methods call the context
        // directly.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
