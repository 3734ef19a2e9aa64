package com.bravavik.android.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's country and time zone, and whether they still need to be synced.
 */
public class LocaleInfo {
    /**
     * Set once a sync succeeded; cleared whenever the locale or time zone changes.
     */
    public static boolean synced = false;
    /**
     * country plus offset of the last check, e.g. "CN480". Null before the first call, so the
     * first call always clears synced.
     */
    private static String lastKey = null;

    public static class LocaleData {
        public String country;
        /** Offset from UTC in minutes, e.g. "480". */
        public String timeZoneOffset;
        /** The same offset as "GMT+08:00". */
        public String timeZoneOffsetGmt;
    }

    /**
     * A new object on every call, read from the current configuration and clock.
     */
    public static LocaleData getLocaleData(Context context) {
        LocaleData data = new LocaleData();
        // Can be "" when the locale has no country.
        data.country = context.getResources().getConfiguration().locale.getCountry();
        // Offset at this moment, so daylight saving time is included. For example, UTC+8 gives 480
        // and UTC-3:30 gives -210.
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        data.timeZoneOffset = String.valueOf(minutes);
        // Sign first, then hours and minutes of the absolute value. For example, 480 gives
        // "GMT+08:00" and -210 gives "GMT-03:30".
        data.timeZoneOffsetGmt = String.format(Locale.US, "GMT%s%02d:%02d",
                minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        return data;
    }

    /**
     * True until a sync succeeded for the current country and time zone.
     */
    public static synchronized boolean isLocaleChanged(Context context) {
        LocaleData data = getLocaleData(context);
        String key = data.country + data.timeZoneOffset;
        // A new country or offset clears synced, so the next sync is not skipped.
        if (!key.equals(lastKey)) {
            lastKey = key;
            synced = false;
        }
        return !synced;
    }
}
