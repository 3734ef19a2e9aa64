package com.bravavik.android.oaid;

import android.content.Context;

/**
 * 获取 OAID 的 SDK 工具类帮助类
 */
public class OaidHelper {

    /**
     * 以默认参数初始化：不使用 UUID 替代 OAID，不刷新，不带回调
     */
    public static void initOaidQuick(final Context context) {
        // Same as initOaid with the UUID fallback turned off.
        OaidManager.initNoRefresh(context, false);
    }

    /**
     * 初始化 oaid，不刷新，不带回调
     */
    public static void initOaid(final Context context, boolean useUUID_IfNotSupportedOAID) {
        // refresh is false, so an OAID already stored is kept; the callback is null, so none is
        // registered.
        OaidManager.initWithCallback(context, useUUID_IfNotSupportedOAID, false, null);
    }

    /**
     * 初始化 oaid
     * @param context               上下文
     * @param useUUID_IfNotSupportedOAID
     *                         是否使用UUID来替代OAID
     * @param refresh           是否刷新 oaid
     * @param callback          oaid 的接口回调
     */
    public static void initOaidWithCallback(final Context context, boolean useUUID_IfNotSupportedOAID, boolean refresh, OaidCallback callback) {
        // Arguments are passed to OaidManager unchanged.
        OaidManager.initWithCallback(context, useUUID_IfNotSupportedOAID, refresh, callback);
    }

    /**
     * 添加 OAID 回调接口
     */
    public static void addOaidCallback(OaidCallback callback) {
        OaidManager.addCallback(callback);
    }

    /**
     * 移除 OAID 回调接口
     */
    public static void removeOaidCallback(OaidCallback callback) {
        OaidManager.removeCallback(callback);
    }

    public static String getOaid(Context context) {
        // May return a cached OAID, a UUID or serial fallback, or an empty string, depending on
        // how OaidManager was set up.
        return OaidManager.getOaid(context);
    }
}
