/*
 * Gathers device, SIM, network and app facts as static methods, mostly read through
 * DeviceIdCache.appContext. Consent-bound identifiers (IMEI, device id, Android ID, Wi-Fi SSID,
 * carrier) are checked against the AccessPolicy and PrivacyAccess stored by setPolicies, and each
 * is read from the system at most once per process. A fetched flag flips on the first allowed call
 * and the result is saved in DeviceIdCache. Every later call, and every call made while access is
 * denied, returns that cached value instead. Other methods read Build fields, sysfs or proc files,
 * or package info with no gate, and many catch failures and return empty strings, 0, -1 or false.
 */
package com.bravavik.android.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bravavik.android.oaid.OaidHelper;
import com.bravavik.android.oaid.OaidManager;
import com.bravavik.android.channel.ChannelReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Contract;

/**
 * 设备信息实用类
 */
public class DeviceInfo {

    /**
     * Method names looked up by reflection on TelephonyManager below API 26, where the slot-taking
     * calls are not called directly.
     */
    private static final String IMEI_METHOD_NAME = "getImei";
    private static final String SIM_STATE_METHOD_NAME = "getSimState";
    /**
     * Main policy. While it is null, isPrivacyAllowed, isDeviceAccessAllowed and isOaidAllowed all
     * return false, so the gated getters can only return cached values.
     */
    public static AccessPolicy controller = null;
    /**
     * Optional second veto used only by isDeviceAccessAllowed. Null means no extra restriction.
     */
    private static PrivacyAccess blackController = null;
    /**
     * When false, which is the starting value, isOaidCheckPassed passes without consulting the
     * policy.
     */
    private static boolean checkEnabled = false;
    /**
     * Makes initInternal run its setup only once. Later init calls are ignored entirely.
     */
    private static boolean initialized = false;
    private static String appId = "";

    /**
     * One-shot flags, one per gated value. Once set, the matching getter reads DeviceIdCache only,
     * even if the live value changes or the first read failed and cached "".
     */
    private static boolean imeiFetched = false, androidIdFetched = false, deviceIdFetched = false,
            ssidFetched = false, slot0ImeiFetched = false, slot1ImeiFetched = false, simOperatorFetched = false;

    /**
     * In-memory copies of cached values. An empty string means the value is not loaded yet, so the
     * getters read DeviceIdCache again.
     */
    private static String uniqueDeviceId = "", channelQid = "";

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiBySlot(int slotId) {
        // Cache key per slot: KEY_CACHED_IMEI_X followed by the slot number, so slot 0 and slot 1
        // are stored apart.
        String slotKey = DeviceIdCache.KEY_CACHED_IMEI_X + slotId;
        String imei = "";
        // Only slots 0 and 1 have fetched flags. Any other slotId always takes the cache branch
        // and never queries the system.
        if (isPrivacyAllowed() && hasPermission(Manifest.permission.READ_PHONE_STATE)
                && ((slotId == 0 && !slot0ImeiFetched) || (slotId == 1 && !slot1ImeiFetched))) {
            if (slotId == 0) {
                // The flag is set before the query, so an exception still counts as the one
                // allowed attempt, and "" is cached for that slot.
                slot0ImeiFetched = true;
            } else {
                slot1ImeiFetched = true;
            }
            try {
                // A SIM state of 0 skips the IMEI read, leaving the slot's cached value as "".
                if (isSimReady(slotId)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TelephonyManager tm = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = tm.getImei(slotId);
                    } else {
                        // Below API 26 the int-taking getImei is reached by reflection. A null
                        // result, including a failed lookup, leaves imei as "".
                        Object re = invokeTelephonyMethod(IMEI_METHOD_NAME, slotId);
                        if (re != null) {
                            imei = re.toString();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Normalises null to "" so that a real string is always saved in the cache.
            imei = orEmpty(imei);
            DeviceIdCache.saveValue(slotKey, imei);
        } else {
            imei = orEmpty(DeviceIdCache.readString(slotKey));
        }
        return imei;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static boolean isSimReady(int slotId) {
        // Starts at 0, so any failure to read the state reports "not ready".
        int status = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            status = ((TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimState(slotId);
        } else {
            Object re = invokeTelephonyMethod(SIM_STATE_METHOD_NAME, slotId);
            if (re != null) {
                try {
                    // The reflected result is parsed from its string form. A non-numeric result
                    // leaves status at 0.
                    status = Integer.parseInt(re.toString());
                } catch (Exception e) {
                }
            }
        }
        // Only state 0 is treated as not ready. Every other state code counts as ready.
        return status != 0;
    }

    private static String orEmpty(String cached) {
        // Turns null into "". A non-empty input comes back unchanged.
        return TextUtils.isEmpty(cached) ? "" : cached;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static Object invokeTelephonyMethod(String methodName, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Takes the runtime class of the service object, so the lookup searches that class and
            // its public superclass methods.
            String className = telephonyManager.getClass().getName();
            Class<?> telephonyClass = Class.forName(className);
            // Looks up the overload that takes the int slot id. If no such method exists, the
            // exception is caught and null is returned.
            Method method = telephonyClass.getMethod(methodName, int.class);
            // Failures from lookup, access or invocation are all caught below. The method then
            // returns null, and callers treat that as "no value".
            method.setAccessible(true);
            Object result = method.invoke(telephonyManager, slotId);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取得默认设备的IMEI
     *
     * @return IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDefaultImei() {
        String imei = "";
        // Same one-shot scheme as getImeiBySlot, but it uses its own flag and the KEY_CACHED_IMEI
        // cache entry.
        if (isPrivacyAllowed() && hasPermission(Manifest.permission.READ_PHONE_STATE) && !imeiFetched) {
            imeiFetched = true;
            TelephonyManager tm = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    // Below API 26 the legacy device id is used. If that is null, getAndroidId
                    // supplies the value, under its own policy check and its own one-shot flag.
                    imei = tm.getDeviceId();
                    if (imei == null) {
                        imei = getAndroidId();
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            imei = orEmpty(imei);
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_IMEI, imei);
        } else {
            imei = orEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_IMEI));
        }
        return imei;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getUnsupportedName() {
        return "";
    }

    /**
     * 获得设备所支持的指令集
     */
    public static String getSupportedAbis() {
        // Joins the ABI list with commas and no spaces. For example, {"arm64-v8a", "armeabi-v7a"}
        // gives "arm64-v8a,armeabi-v7a", and an empty array gives "".
        String[] abis = Build.SUPPORTED_ABIS;
        StringBuilder abiStr = new StringBuilder();
        for (int i = 0; i < abis.length; i++) {
            abiStr.append(abis[i]);
            if (i < abis.length - 1) {
                abiStr.append(",");
            }
        }
        return abiStr.toString();

    }

    /**
     * 隐私信息可访问
     *
     * @return 默认不可访问
     */
    public static boolean isPrivacyAllowed() {
        // Checks only the main policy. isDeviceAccessAllowed adds the blackController veto on top.
        return controller != null && controller.canAccessPrivacy();
    }

    /**
     * 是否支持call等电话通讯功能
     */
    public static boolean hasTelephony() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns false when there is no phone radio, and also when the service lookup or call
            // throws.
            return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param controller  控制策略
     * @param blackDeviceController 设备访问权限策略
     */
    public static synchronized void setPolicies(AccessPolicy controller, PrivacyAccess blackDeviceController) {
        // These can be replaced at any time, unlike initInternal, which applies policies only on
        // its first call. Fetched flags are not reset, so values already read stay cached.
        DeviceInfo.controller = controller;
        DeviceInfo.blackController = blackDeviceController;
    }

    /**
     * 检查是否oaid权限
     *
     * @return 是否oaid权限
     */
    public static boolean isOaidCheckPassed() {
        // With checkEnabled false this is always true. With it true, the result depends on
        // controller.canAccessOaid().
        return !checkEnabled || isOaidAllowed();
    }

    /**
     * 可以获取设备id
     *
     * @return 是否允许获取设备id
     */
    public static boolean isDeviceAccessAllowed() {
        // Both gates must allow: a non-null controller that permits access, and a blackController
        // that is either absent or also permits access.
        return controller != null && controller.canAccessPrivacy() && (blackController == null || blackController.canAccessPrivacy());
    }

    /**
     * 是否检查oaid权限
     *
     * @param isCheckEnabled true检查oaid权限
     */
    public static void setCheckEnabled(boolean isCheckEnabled) {
        checkEnabled = isCheckEnabled;
    }

    /**
     * 返回统一的设备标识
     *
     * @return 设备标识
     */
    @NonNull
    public static String getDeviceIdentity() {
        return IdProvider.INSTANCE.getDeviceIdentity();
    }

    /**
     * 取屏幕高度
     *
     * @return 屏幕高度（高）
     */
    public static int getScreenHeight() {
        return DeviceIdCache.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 取android id
     *
     * @return android id     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getAndroidId() {
        String androidId = "";
        // Gated by isDeviceAccessAllowed rather than isPrivacyAllowed, so a blackController can
        // block it. No runtime permission is needed.
        if (isDeviceAccessAllowed() && !androidIdFetched) {
            androidIdFetched = true;
            androidId = Settings.Secure.getString(DeviceIdCache.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = orEmpty(androidId);
            // This one fixed value is treated as no Android ID and is cached as "".
            if ("9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_ANDROID_ID, androidId);
        } else {
            androidId = orEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_ANDROID_ID));
        }
        return androidId;
    }

    /**
     * 是否允许获取oaid
     *
     * @return 是否允许获取oaid
     */
    private static boolean isOaidAllowed() {
        return controller != null && controller.canAccessOaid();
    }

    /**
     * 取得设备号(deviceId)
     *
     * @return 设备号
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        String imei = "";
        // Same one-shot, permission-gated read as getDefaultImei, stored under
        // KEY_CACHED_DEVICE_ID, but with no fallback when the value is missing.
        if (isPrivacyAllowed() && hasPermission(Manifest.permission.READ_PHONE_STATE) && !deviceIdFetched) {
            deviceIdFetched = true;
            try {
                TelephonyManager tm = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imei = orEmpty(imei);
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_DEVICE_ID, imei);
        } else {
            imei = orEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_DEVICE_ID));
        }
        return imei;
    }

    /**
     * 获取cid和设备id
     *
     * @return Pair cid 和设备id，都不返回空指针
     */
    @NonNull
    @Contract(" -> new")
    public static Pair<String, String> getIdPair() {
        // The first element is the cid and the second is the unified device identity. Both come
        // from IdProvider.INSTANCE.
        return new Pair<>(getClientId(), getDeviceIdentity());
    }

    /**
     * 取wifi的ssid
     *
     * @return wifi的ssid
     */

    public static String getWifiSsid() {
        String ssid = "";
        if (isPrivacyAllowed() && !ssidFetched) {
            ssidFetched = true;
            WifiManager wifiManager = (WifiManager) DeviceIdCache.appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                // An SSID is taken only when the Wi-Fi association has completed. Otherwise "" is
                // cached for the rest of the process.
                if (info.getSupplicantState() == SupplicantState.COMPLETED) {
                    ssid = info.getSSID();
                }
            }
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_SSID, ssid);
        } else {
            ssid = orEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_SSID));
        }
        // Applied to both branches, so a null SSID from the platform or from the cache still comes
        // back as "".
        return orEmpty(ssid);
    }

    /**
     * 取设备的cpu核数
     *
     * @return cpu核数
     */
    public static int getCpuCoreCount() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Matches cpu0, cpu1, ... cpu10 and up.
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            // If listFiles returns null, for example because the directory cannot be read, this
            // throws. The catch then reports 1 core.
            return files.length;
        } catch (Exception e) {
            // Default to return 1 core
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 判断设备是否ROOT
     *
     * @return 判断设备是否ROOT
     */
    public static boolean isRooted() {
        String binPath = "/system/bin/";
        String xBinPath = "/system/xbin/";
        // Probes for an executable named su in eight fixed directories. It returns true on the
        // first one that exists, with no check of permissions or contents.
        List<String> pathList = new ArrayList<String>();
        pathList.add(binPath);
        pathList.add(xBinPath);
        pathList.add("/sbin/");
        pathList.add("/system/sd/xbin/");
        pathList.add("/system/bin/failsafe/");
        pathList.add("/data/local/xbin/");
        pathList.add("/data/local/bin/");
        pathList.add("/data/local/");
        for (String path : pathList) {
            File file = new File(path + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取运营商信息
     *
     * @return 运营商信息，目前只区分 ，移动、联通、电信，未识别的返回空字符串
     */
    public static String getSimOperatorName() {
        String simOperatorName = "";
        // Gated by isDeviceAccessAllowed. The fetched flag is set before reading, so a null
        // operator code returns "" without caching anything, and every later call reads the cache.
        if (isDeviceAccessAllowed() && !simOperatorFetched) {
            simOperatorFetched = true;
            TelephonyManager telephonyManager = (TelephonyManager) DeviceIdCache.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if (operator == null) {
                return simOperatorName;
            }
            // Maps the MCC+MNC code to one of three fixed carrier names. Any unlisted code,
            // including "", caches and returns "".
            switch (operator) {
                case "46000":
                case "46002":
                case "46007":
                case "46020":
                    //中国移动
                    simOperatorName = "中国移动";
                    break;
                case "46001":
                case "46006":
                case "46009":
                    //中国联通
                    simOperatorName = "中国联通";
                    break;
                case "46003":
                case "46005":
                case "46011":
                    //中国电信
                    simOperatorName = "中国电信";
                    break;
                default:
                    break;
            }
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_SIM_OPERATOR, simOperatorName);
        } else {
            simOperatorName = orEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_SIM_OPERATOR));
        }
        return simOperatorName;
    }

    /**
     * 读取cpu信息
     */
    public static String readCpuInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            String[] kv;
            bufferedReader = new BufferedReader(fileReader);
            // Uses only the first line of /proc/cpuinfo. It splits on the first colon followed by
            // whitespace, at most into 2 parts. For example, "Processor\t: AArch64 rev 4" gives
            // "AArch64 rev 4".
            kv = bufferedReader.readLine().split(":\\s+", 2);
            fileReader.close();
            bufferedReader.close();
            // A first line with no colon plus whitespace returns "". An empty file makes readLine
            // return null, which throws and also ends as "".
            if (kv.length < 2) {
                return "";
            }
            return kv[1];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String getProviderId() {
        return OaidHelper.getOaid(DeviceIdCache.appContext);
    }

    /**
     * 获取UUID，不需要任何权限
     */
    public static String getUuid(Boolean isItemMode) {
        String uuid = "";
        // With true, the stored UUID is reused, and one is created and saved only if none is
        // stored yet. With false, a new random UUID is returned on every call and is not saved.
        if (isItemMode) {
            uuid = DeviceIdCache.readString(DeviceIdCache.KEY_CACHED_UUID);
        } else {
            uuid = UUID.randomUUID().toString();
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            DeviceIdCache.saveValue(DeviceIdCache.KEY_CACHED_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 检查应用是否已获得指定权限
     */
    public static boolean hasPermission(String permission) {
        // From API 23 on, checkSelfPermission is called by reflection. Any failure there falls
        // through to the final return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> c = Class.forName("android.content.Context");
                Method checkSelfPermission = c.getMethod("checkSelfPermission", String.class);
                int re = (Integer) checkSelfPermission.invoke(DeviceIdCache.appContext, permission);
                return re == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
            }
        } else {
            // Below API 23 this asks PackageManager about this package, where permissions are
            // granted at install time.
            int result = DeviceIdCache.appContext.getPackageManager().checkPermission(permission, DeviceIdCache.appContext.getPackageName());
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * 设置默认qid
     *
     * @param channelQid qid
     */
    public static void setChannelQid(String channelQid) {
        // Sets both the in-memory value and the cache, so later getChannelQid calls return it
        // without reading channel data.
        DeviceInfo.channelQid = channelQid;
        DeviceIdCache.saveValue(DeviceIdCache.KEY_CHANNEL_QID, channelQid);
    }

    /**
     * 取qid
     *
     * @return qid
     */
    public static String getChannelQid() {
        // Lookup order: in-memory value, then cache, then channel data read by ChannelReader, then
        // DeviceIdCache.defaultQid. The first non-empty result wins.
        if (TextUtils.isEmpty(channelQid)) {
            channelQid = DeviceIdCache.readString(DeviceIdCache.KEY_CHANNEL_QID);
        }
        if (TextUtils.isEmpty(channelQid)) {
            String channel = ChannelReader.readChannel(DeviceIdCache.appContext);
            if (!TextUtils.isEmpty(channel)) {
                // Keeps everything after the first '-'. For example, "abc-1001" gives "1001" and
                // "a-b-c" gives "b-c". A channel with no '-' is used whole, and a trailing '-'
                // leaves it empty.
                int idx = channel.indexOf("-");
                if (idx == -1) {
                    channelQid = channel;
                } else {
                    channelQid = channel.substring(idx + 1);
                }
                if (!TextUtils.isEmpty(channelQid)) {
                    DeviceIdCache.saveValue(DeviceIdCache.KEY_CHANNEL_QID, channelQid);
                }
            }
        }
        if (TextUtils.isEmpty(channelQid)) {
            // The default is not saved to the cache, so each empty read repeats the cache and
            // channel lookups.
            channelQid = DeviceIdCache.defaultQid;
        }
        return channelQid;
    }

    /**
     * 取网络类型
     *
     * @return 网络类型，0代表未知，1代表wifi，2代表2G，3代表3G，4代表4G，5代表5G，-1代表没有网络
     */
    public static int getNetworkType() {
        int ret = 0;
        String netType = getNetworkTypeName();

        // The names must match the strings that getNetworkTypeName returns. A raw subtype name
        // that is not mapped falls to the default unless it equals one of the listed strings.
        switch (netType) {
            case "wifi":
                ret = 1;
                break;
            case "2G":
                ret = 2;
                break;
            case "3G":
                ret = 3;
                break;
            case "4G":
                ret = 4;
                break;
            case "5G":
                ret = 5;
                break;
            case "无网络":
                ret = -1;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * 带隐私控制策略的初始化
     *
     * @param context    context
     * @param controller 隐私访问策略
     */
    public static void initWithController(final Context context, final String qidDefault, final String app_id, final AccessPolicy controller) {
        // Installs controller with no blackController, so isDeviceAccessAllowed depends only on
        // controller.
        initInternal(context, qidDefault, app_id, controller, null);
    }

    /**
     * 初始化
     *
     * @param context   context
     * @param qidDefault 内置渠道号
     * @param app_id     平台分配的app_id
     */
    public static void init(final Context context, final String qidDefault, final String app_id) {
        // Passes a null policy, so the privacy-gated getters never query the system and only
        // return cached values.
        initWithController(context, qidDefault, app_id, null);
    }

    /**
     * 取网络类型名称
     *
     * @return 网络类型名称，无网络描述
     */
    public static String getNetworkTypeName() {
        // This name is what getNetworkType maps to -1. It is returned when there is no active
        // network or it is not available.
        String netType = "无网络";
        ConnectivityManager connectMgr = (ConnectivityManager) DeviceIdCache.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return netType;
        }
        // Wifi
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // The subtype name is read up front because the default branch below returns it when
            // the numeric subtype is not mapped.
            String subType = activeNetInfo.getSubtypeName();
            // Mobile
            switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    // 中国移动 联通 电信 三种3G制式
                    return subType.equalsIgnoreCase("TD-SCDMA") || subType.equalsIgnoreCase("WCDMA")
                            || subType.equalsIgnoreCase("CDMA2000") ? "3G" : subType;
            }
        }
        // Other connection types (Ethernet and the like) are online: their type name is returned,
        // which getNetworkType maps to 0 (unknown).
        return activeNetInfo.getTypeName();
    }

    /**
     * 通过反射获取唯一序列号SerialNumber
     *
     * @return 获取唯一序列号SerialNumber
     */
    private static String getSerialNumber() {
        String serialNumber = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = Build.SERIAL;
        }
        return serialNumber;
    }

    /**
     * 获取平台的appid
     *
     * @return appid
     */
    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = DeviceIdCache.readString(DeviceIdCache.KEY_APP_ID);
        }
        return appId;
    }

    /**
     * 取得唯一设备id
     *
     * @return 唯一设备id
     */
    public static String getUniqueDeviceId() {
        if (TextUtils.isEmpty(uniqueDeviceId)) {
            uniqueDeviceId = DeviceIdCache.readString(DeviceIdCache.KEY_UNIQUE_DEVICE_ID);
        }
        return uniqueDeviceId;
    }

    /**
     * 取cid
     */
    @NonNull
    public static String getClientId() {
        return IdProvider.INSTANCE.getClientId();
    }

    /**
     * 设置唯一设备id
     */
    public static void setUniqueDeviceId(String udi) {
        DeviceInfo.uniqueDeviceId = udi;
        DeviceIdCache.saveValue(DeviceIdCache.KEY_UNIQUE_DEVICE_ID, udi);
    }

    public static void initInternal(final Context context, final String qidDefault, final String app_id, final AccessPolicy controller, final PrivacyAccess blackDeviceController) {
        // Only the first call applies the policies and initialises OaidManager and DeviceIdCache.
        // Later calls with other arguments change nothing.
        if (!initialized) {
            setPolicies(controller, blackDeviceController);
            OaidManager.init(context, true, false, null);
            DeviceIdCache.initWithAppId(context, qidDefault, app_id);
            initialized = true;
        }
    }

    /**
     * @return 由Build各字段长度拼成的设备特征串
     */
    public static String getBuildSignature() {
        StringBuilder builder = new StringBuilder();
        // Each Build field contributes one digit: its length modulo 10. A 12-character board name
        // gives "2". The 15 fields make a 15-digit string.
        builder.append(Build.BOARD.length() % 10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, the length of the bracketed ABI list is used. For example,
            // "[arm64-v8a, armeabi-v7a]" is 24 characters, which gives 4.
            builder.append(Arrays.deepToString(Build.SUPPORTED_ABIS).length() % 10);
        } else {
            builder.append(Build.CPU_ABI.length() % 10);
        }
        builder.append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.BOOTLOADER.length() % 10)
                .append(Build.HARDWARE.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        return builder.toString();
    }

    /**
     * 取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        return DeviceIdCache.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getUnsupportedId() {
        return "";
    }

    /**
     * 通知权限是否已经授权
     * 若 "stepChannelId" 渠道的重要性为 IMPORTANCE_NONE，也视为未授权
     * @return true-授权 | false-未授权
     */
    public static boolean isNotificationEnabled(Context context) {
        // Starts from the app-op check. Each later check can only turn true into false, never
        // false into true.
        boolean notificationsEnabled = AppOpsHelper.canPostNotifications(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 24 the system-wide notification switch is checked. From API 26 the
        // "stepChannelId" channel is also checked, and a channel that does not exist does not
        // count against the result.
        if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationsEnabled = notificationManager.areNotificationsEnabled();

            if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel("stepChannelId") != null) {
                    notificationsEnabled = notificationManager.getNotificationChannel("stepChannelId").getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            }
        }

        return notificationsEnabled;
    }

    /**
     * @return the app's version name, or "" if the package is not found
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = DeviceIdCache.appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    DeviceIdCache.appContext.getPackageName(), 0);
            // versionName is taken as the package reports it and may itself be null. A missing
            // package returns "".
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getAppVersionCode() {
        // -1 means the package info could not be read.
        int versionCode = -1;
        try {
            PackageManager packageManager = DeviceIdCache.appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(DeviceIdCache.appContext.getPackageName(), 0);
            // From API 28 the long version code is used and narrowed to int. Older versions use
            // the deprecated int field.
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }
}
