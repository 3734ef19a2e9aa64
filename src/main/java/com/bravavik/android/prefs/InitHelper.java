package com.bravavik.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * State of the UDI request: the UDI type (1 from an OAID, 2 from a UUID) and whether a request
 * has succeeded.
 */
public class InitHelper {
    /**
     * Own file, holding only "type" and "success".
     */
    private static final String PREFS_NAME = "INIT_SP";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens the preferences early, so their file is loaded before the first read.
     */
    public static void ensureInit(Context context) {
        // The returned preferences are dropped; the call only starts the load.
        prefs(context);
    }

    public static String getType(Context context) {
        // Stored as a string, e.g. "1". It reads "" until saveType has been called.
        return prefs(context).getString("type", "");
    }

    public static void saveType(Context context, int type) {
        // Expects 1 or 2 as in the class comment. It is kept as its decimal string.
        prefs(context).edit().putString("type", String.valueOf(type)).apply();
    }

    /**
     * There is no call that clears the flag, so it stays set for the life of the app data.
     */
    public static void markSuccess(Context context) {
        prefs(context).edit().putBoolean("success", true).apply();
    }

    /**
     * True once a UDI request succeeded; no further request is sent.
     */
    public static boolean isDisabled(Context context) {
        return prefs(context).getBoolean("success", false);
    }

    /**
     * The app's version name, "" when the package is not found.
     */
    public static String getVersion(Context context) {
        // Flags 0: only the basic package info is needed for versionName.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
