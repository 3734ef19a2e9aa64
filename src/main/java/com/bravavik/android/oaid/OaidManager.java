/*
 * Keeps one process-wide OAID plus a fallback identifier, both stored in the SharedPreferences
 * file named PREFS_NAME. init must run first: it sets the preferences, loads or creates the
 * fallback, loads the stored OAID, and fetches a new one from OaidFetcher unless the stored one is
 * valid. Fetch results pass through setCachedOaid and then dispatchCallbacks, which persists the
 * value and notifies the registered OaidCallbacks. getOaid returns the cached OAID when it is
 * valid, and otherwise the fallback or the empty string.
 */
package com.bravavik.android.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bravavik.android.device.DeviceInfo;
import com.bravavik.android.oaidsdk.DeviceChecks;
import com.bravavik.android.oaidsdk.OaidFetchCallback;
import com.bravavik.android.oaidsdk.OaidFetcher;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.UUID;

public class OaidManager {
    /**
     * Volatile so that a value written from a fetch callback is visible to readers of getOaid and
     * getCachedOaid.
     */
    private static volatile String cachedOaid = "";
    /**
     * Starts with "UUID_" or "SERIAL_", which is how isValidOaid tells it apart from a real OAID.
     */
    private static String cachedUuidOrSerial = "";
    private static WeakReference<Context> contextRef = null;
    /**
     * Guarded by OaidManager.class. Because it is a HashSet, a callback registered twice is
     * notified once.
     */
    private static HashSet<OaidCallback> callbacks = new HashSet<>();
    private static SharedPreferences prefs;
    private static boolean useUuidIfNotSupported;
    private static boolean isSupported;
    public static final String PREFS_NAME = "__MAGIC_ID__";
    private static final long TIMEOUT_MILLIS = 4000L;
    private static OaidSdkListener listener;

    // 任一设备检查命中即为 true
    private static boolean isRestricted = DeviceChecks.isFirstRestrictedCase()
            || DeviceChecks.isSecondRestrictedCase()
            || DeviceChecks.isThirdRestrictedCase()
            || DeviceChecks.isFourthRestrictedCase()
            || DeviceChecks.isFifthRestrictedCase()
            || DeviceChecks.isSixthRestrictedCase()
            || DeviceChecks.isSeventhRestrictedCase()
            || DeviceChecks.isEighthRestrictedCase()
            || DeviceChecks.isNinthRestrictedCase();

    /**
     * Reads Build.SERIAL by reflection. An empty value, "unknown", "android", a null field value
     * or any exception all give the empty string.
     */
    private static String readSerial() {
        String serial = "";

        try {
            Class<?> buildClass = Class.forName("android.os.Build");
            Field field = buildClass.getDeclaredField("SERIAL");
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            Object obj = field.get(Build.class);
            String value = obj.toString();
            if (!TextUtils.isEmpty(value) && !value.equals("unknown") && !value.equals("android")) {
                serial = value;
            }
        } catch (Exception ignored) {
        }
        return serial;
    }

    /**
     * Returns -1 when isSupported is false, which includes any time before init. Otherwise it
     * returns 1 if no device check hit and 0 if one did.
     */
    public static int getTrackingState() {
        if (isSupported) {
            return !isRestricted ? 1 : 0;
        } else {
            return -1;
        }
    }

    private static String readStoredOaid() {
        return prefs.getString("oaid", "");
    }

    /**
     * Reuses the stored "uuid" value unless it is empty or all zeros, dashes and underscores. In
     * that case it builds "SERIAL_<serial>", or "UUID_<random>" when no usable serial exists, and
     * stores it so later launches get the same value.
     */
    private static String getOrCreateUuid() {
        SharedPreferences prefs = OaidManager.prefs;
        String uuid = prefs.getString("uuid", "");
        if (isEmptyOrZeros(uuid)) {
            String serial = readSerial();
            if (isEmptyOrZeros(serial)) {
                uuid = "UUID_" + UUID.randomUUID().toString();
            } else {
                uuid = "SERIAL_" + serial;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }

        return uuid;
    }

    /**
     * Any failure is swallowed, so dispatchCallbacks still reaches the callbacks.
     */
    private static void persistOaid(String oaid) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("oaid", oaid);
            editor.apply();
        } catch (Throwable ignored) {
        }

    }

    /**
     * prefs must be assigned before getOrCreateUuid and readStoredOaid read it. Each call replaces
     * the context, the preferences and the fallback flag, so the latest init wins.
     */
    public static void init(final Context context, boolean useUUID_IfNotSupportedOAID, boolean refresh, OaidCallback callback) {

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        contextRef = new WeakReference<>(context);
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        useUuidIfNotSupported = useUUID_IfNotSupportedOAID;
        cachedUuidOrSerial = getOrCreateUuid();
        cachedOaid = readStoredOaid();
        isSupported = OaidFetcher.isSupported(context);
        if (callback != null) {
            addCallback(callback);
        }

        // The cleared value is also written to prefs, so the next launch also starts without an
        // OAID.
        if (refresh) {    // 强制清空已缓存的OAID
            cachedOaid = "";
            persistOaid(cachedOaid);
        }

        // 已经有OAID，就无需拉取
        if (!isValidOaid(cachedOaid)) {
            // For example, a stored "UUID_abc" or "0000" is invalid and triggers a fetch, while a
            // stored real OAID skips the fetch.
            requestFromSdk(context);
        }
    }

    /**
     * Returns false for null or empty input, for the two fallback prefixes, and for strings made
     * only of '0', '-' and '_'. Anything else counts as an OAID.
     */
    public static boolean isValidOaid(String oaid) {

        if (TextUtils.isEmpty(oaid)) {
            return false;
        }

        if (oaid.startsWith("UUID_") || oaid.startsWith("SERIAL_")) {
            return false;
        }

        if (isEmptyOrZeros(oaid)) {
            return false;
        }

        return true;
    }

    /**
     * Persists the value first. It then copies the set under the lock and calls each callback
     * outside the lock, so a callback can add or remove callbacks without disturbing the loop.
     */
    public static void dispatchCallbacks(String oaid) {
        persistOaid(oaid);
        OaidCallback[] registered;
        synchronized (OaidManager.class) {
            registered = callbacks.toArray(new OaidCallback[0]);
        }
        for (OaidCallback callback : registered) {
            callback.onOaidLoaded(oaid);
        }
    }

    public static String getCachedOaid() {
        return cachedOaid;
    }

    public static String getVaid(Context context) {
        return "";
    }

    public static String getAaid(Context context) {
        return "";
    }

    /**
     * Example: "0000-0000_00" gives true, "00a0" gives false when it reaches 'a', and null or
     * empty gives true.
     */
    public static boolean isEmptyOrZeros(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != '0' && c != '-' && c != '_') {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the same class lock that guards callbacks. After requestFromSdk it does not re-read
     * cachedOaid, so a newly fetched OAID is returned only by a later call. This call falls back
     * to the UUID when the flag is set, and to the empty string otherwise.
     */
    public static synchronized String getOaid(Context context) {
        if (isValidOaid(cachedOaid)) {
            return cachedOaid;
        }

        if (isSupported) {
            requestFromSdk(context);
        }

        if (useUuidIfNotSupported) {
            return cachedUuidOrSerial;
        }

        return "";
    }

    public static String setCachedOaid(String oaid) {
        cachedOaid = oaid;
        return oaid;
    }

    public static void addCallback(OaidCallback callback) {

        if (callback != null) {
            synchronized (OaidManager.class) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Does nothing unless DeviceInfo.isOaidCheckPassed returns true.
     */
    private static void requestFromSdk(Context context) {
        if (!DeviceInfo.isOaidCheckPassed()) {
            return;
        }

        synchronized (OaidManager.class) {
            OaidFetcher.fetchOaid(context, new OaidFetchCallback() {
                @Override
                public void onSuccess(String oaid) {
                    // An invalid success value is dropped: the cache stays as it was and no
                    // callback runs.
                    if (isValidOaid(oaid)) {
                        setCachedOaid(oaid);
                        dispatchCallbacks(getCachedOaid());
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On error every callback receives the empty string, and dispatchCallbacks
                    // also overwrites the stored OAID with it.
                    setCachedOaid("");
                    dispatchCallbacks(getCachedOaid());
                }
            });

        }
    }

    /**
     * 移除 OAID 回调接口
     */
    public static void removeCallback(OaidCallback callback) {
        synchronized (OaidManager.class) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * 不刷新、不带回调地初始化
     *
     * @param context
     * @param useUUID_IfNotSupportedOAID
     */
    public static void initNoRefresh(final Context context, boolean useUUID_IfNotSupportedOAID) {
        OaidManager.initWithCallback(context, useUUID_IfNotSupportedOAID, false, null);
    }

    public static void initWithCallback(final Context context, boolean useUUID_IfNotSupportedOAID,
                                        boolean refresh, OaidCallback callback) {
        init(context, useUUID_IfNotSupportedOAID, refresh, callback);
    }

}
