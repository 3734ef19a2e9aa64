/*
 * Persists an auth token and its expiry time in a private SharedPreferences file, and falls back
 * to a token kept in a separate global preferences file. Every method reads
 * DeviceIdCache.appContext, which must be set before any call.
 */
package com.bravavik.android.device;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    private final static String prefsName = "app_token_sp";
    private final static String tokenKey = "app_token_key";
    private final static String expTimeKey = "app_token_exp_time";

    public static void setToken(String token){
        Context context = DeviceIdCache.appContext;
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(tokenKey,token).apply();
    }

    private static SharedPreferences getGlobalPrefs() {
        Context context = DeviceIdCache.appContext;
        return context.getSharedPreferences("GLOBAL_SP", Context.MODE_PRIVATE);
    }

    /**
     * The stored token is returned unchanged. Only when it is empty is the global SAVE_TOKEN used,
     * prefixed with "Bearer ". If neither exists, an empty string is returned.
     */
    public static String getAuthHeader(){
        Context context = DeviceIdCache.appContext;
        String token = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
                .getString(tokenKey, "");

        if (token.isEmpty()) {
            String userToken = getGlobalPrefs().getString("SAVE_TOKEN", "");
            if (!userToken.isEmpty()) {
                token = "Bearer " + userToken;
            }
        }
        return token;
    }

    public static String getToken(){
        String token = getAuthHeader();
        if (token.isEmpty()) {
            return "";
        }
        // Strips the prefix so that both sources yield the bare token.
        if (token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        return token;
    }

    public static void setExpTime(long expTime) {
        Context context = DeviceIdCache.appContext;
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(expTimeKey, expTime).apply();
    }
    /**
     * Returns 0 when no expiry has been stored.
     */
    public static long getExpTime() {
        Context context = DeviceIdCache.appContext;
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(expTimeKey, 0L);
    }
}
