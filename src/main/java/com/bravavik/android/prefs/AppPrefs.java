package com.bravavik.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

/**
 * User agents and the values the server hands out.
 */
public class AppPrefs {
    /**
     * Own file, so the "detect" and "code" keys are kept apart from the other stores.
     */
    private static final String PREFS_NAME = "APP_SP";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * WebView's default user agent.
     */
    public static String getWebUa(Context context) {
        // Can be slow on first use, because it loads WebView.
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * The HTTP stack's user agent ("http.agent").
     */
    public static String getHttpUa() {
        // Null when the property is not set.
        return System.getProperty("http.agent");
    }

    /**
     * Overwrites the previous value.
     */
    public static void saveDetect(Context context, String detect) {
        prefs(context).edit().putString("detect", detect).apply();
    }

    /**
     * Overwrites the previous value.
     */
    public static void saveCode(Context context, String code) {
        prefs(context).edit().putString("code", code).apply();
    }
}
