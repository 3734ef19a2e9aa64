/*
 * Static accessors over the "ANCHOR_SP" preferences file, holding a max anchor, a current anchor
 * and a state int. Every call looks the file up by name through the given context. Writes use
 * apply, so a new value can be read at once while the disk write happens later.
 */
package com.bravavik.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Anchors and the app state the server last reported.
 */
public class AnchorStore {
    private static final String PREFS_NAME = "ANCHOR_SP";
    private static final String KEY_MAX_ANCHOR = "max_anchor";
    private static final String KEY_CURRENT_ANCHOR = "current_anchor";
    private static final String KEY_STATE = "state";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until setMaxAnchor has stored a value.
     */
    public static int getMaxAnchor(Context context) {
        return prefs(context).getInt(KEY_MAX_ANCHOR, 0);
    }

    public static void setMaxAnchor(Context context, int anchor) {
        prefs(context).edit().putInt(KEY_MAX_ANCHOR, anchor).apply();
    }

    public static void saveAnchor(Context context, int anchor) {
        prefs(context).edit().putInt(KEY_CURRENT_ANCHOR, anchor).apply();
    }

    public static int getCurrentAnchor(Context context) {
        return prefs(context).getInt(KEY_CURRENT_ANCHOR, 0);
    }

    public static void saveState(Context context, int state) {
        prefs(context).edit().putInt(KEY_STATE, state).apply();
    }

    /**
     * Anchors are on while the saved state is 1, which is also the default.
     */
    public static boolean isAnchorEnabled(Context context) {
        // For example, saveState(ctx, 0) or saveState(ctx, 2) turns anchors off until 1 is saved
        // again.
        return prefs(context).getInt(KEY_STATE, 1) == 1;
    }
}
