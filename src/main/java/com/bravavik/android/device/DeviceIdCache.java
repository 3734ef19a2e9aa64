/*
 * Keeps device-related strings in a private preferences file, and on first initialization moves
 * four keys there from an older shared file. Call init or initWithAppId before readString or
 * saveValue, since both use the preferences handle that initialization sets; later initialization
 * calls change nothing.
 */
package com.bravavik.android.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DeviceIdCache {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String defaultQid;
    /**
     * Set on the first initialization so repeat calls return without migrating again.
     */
    public static boolean initialized;

    /**
     * Null until initialization; readString and saveValue throw NullPointerException before then.
     */
    private static SharedPreferences deviceSp;

    private static final String DEVICE_SP_NAME = "DEVICE_SP";

    public static final String KEY_UNIQUE_DEVICE_ID = "UNIQUE_DEVICE_ID";
    public static final String KEY_DEVICE_ID = "__deviceId__";
    public static final String KEY_CHANNEL_QID = "CHANNEL_QID";
    public static final String KEY_CACHED_DEVICE_ID = "CACHED_DEVICE_ID";
    public static final String KEY_CACHED_SIM_OPERATOR = "CACHED_SIM_OPERATOR";
    public static final String KEY_CACHED_IMEI_X = "CACHED_IMEI_X";
    public static final String KEY_APP_ID = "__appid__";
    public static final String KEY_CACHED_UUID = "CACHED_UUID";
    public static final String KEY_CACHED_IMEI = "CACHED_IMEI";
    public static final String KEY_CACHED_SSID = "CACHED_SSID";
    public static final String KEY_CACHED_MAC = "CACHED_MAC";
    public static final String KEY_CACHED_ANDROID_ID = "CACHED_ANDROID_ID";

    public static synchronized void init(Context context, String defaultQid) {
        initWithAppId(context, defaultQid, "");
    }

    public static String readString(String key) {
        // A missing key comes back as an empty string, never null.
        return deviceSp.getString(key, "");
    }

    public static void saveValue(String key, String value) {
        deviceSp.edit().putString(key, value).apply();
    }

    public static void initWithAppId(Context context, String defaultQid, String app_id) {
        if (!initialized) {//防止用户多次调用
            initialized = true;
            appContext = context;
            DeviceIdCache.defaultQid = defaultQid;
            // Older shared file that the four keys below are moved out of.
            SharedPreferences commSp = context.getSharedPreferences("GLOBAL_SP", Context.MODE_PRIVATE);
            deviceSp = context.getSharedPreferences(DEVICE_SP_NAME, Context.MODE_PRIVATE);

            migrateKey(KEY_CHANNEL_QID, commSp, deviceSp);

            migrateKey(KEY_UNIQUE_DEVICE_ID, commSp, deviceSp);
            migrateKey(KEY_DEVICE_ID, commSp, deviceSp);
            migrateKey(KEY_APP_ID, commSp, deviceSp);
            // Runs after the migration; an empty app id (init passes one) keeps the stored or
            // migrated value.
            if (!TextUtils.isEmpty(app_id)) {
                saveValue(KEY_APP_ID, app_id);
            }
        }
    }

    // Moves a non-empty value for the key from src to dst
    public static void migrateKey(String key, SharedPreferences src, SharedPreferences dst) {
        // A value already in dst is overwritten, and an empty or absent value in src leaves both
        // files untouched. The value is put into dst before it is removed from src.
        String value = src.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            dst.edit().putString(key, value).apply();
            src.edit().remove(key).apply();
        }
    }
}
