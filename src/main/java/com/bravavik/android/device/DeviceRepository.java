/*
 * Keeps a device identity (a unique device id called udi, plus a channel qid) in sync with backend
 * services, all through static state. init must run first: it stores the context, config and id
 * provider, builds the two ApiService instances, and, when online, creates a local udi and
 * schedules repeated app-state reports. The register call repeats itself after every response
 * through a stored rerunner, while the save-device call fills extraParams and releases a waiting
 * SyncListener. Every response that carries a qid goes through handleQidChange, which stores a new
 * channel qid, sets the changed flags and notifies updateListener.
 */
package com.bravavik.android.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.agile.frame.network.NetworkApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bravavik.android.callback.EmptyCallback;
import com.bravavik.android.http.ApiCall;
import com.bravavik.android.http.Callback;
import com.bravavik.android.http.Response;
import com.bravavik.android.oaid.OaidHelper;
import com.bravavik.android.oaid.OaidManager;
import com.bravavik.android.prefs.AnchorStore;
import com.bravavik.android.prefs.AppPrefs;
import com.bravavik.android.prefs.InitHelper;
import com.bravavik.android.report.EventReporter;
import com.bravavik.android.util.Connectivity;
import com.bravavik.android.util.LocaleInfo;
import com.bravavik.android.util.Logger;
import com.bravavik.android.util.TaskRunner;
import com.bravavik.android.util.TaskScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class DeviceRepository {
    public static final String TAG = "DeviceRepository";
    /**
     * Read when the class loads, so postUpdateListenerDelayed measures time since this class was
     * first used, not since the process began.
     */
    public static final long startTime = SystemClock.elapsedRealtime();
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static AppConfig config;
    /**
     * Both intervals are in seconds; postUpdateListenerDelayed multiplies the chosen one by 1000
     * to get a Handler delay.
     */
    public static long longRetryInterval = 60;
    public static long shortRetryInterval = 10;
    /**
     * Set only by init; requestUdi and postDeviceDetails read its id for "tt_id1" without a null
     * check, so it must be set before either runs.
     */
    public static DeviceIdProvider ttIdProvider;
    /**
     * While null, the getters below fall back to a 5000 timeout, mode 1 and the udi stored in
     * DeviceInfo.
     */
    private static SyncConfig syncConfig;
    /**
     * 回调监听更新
     */
    private static SyncListener pendingListener;
    /**
     * Holds the rerunner made by the latest requestUdiWithCallback; each rerunner reads this field
     * when it fires, so a newer request replaces the rerunner handed to the next post of an older
     * chain.
     */
    private static TaskRunner.DeferredTask pendingCallback;
    /**
     * Gets the current qid and udi each time handleQidChange runs, whether or not the qid changed.
     */
    private static SyncListener updateListener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否更新各种配置
     */
    private static boolean updated = false;
    /**
     * Becomes true the first time a qid change is stored and is not reset here; while true,
     * setUpdateListener replays the current qid to each newly set listener.
     */
    private static boolean configChanged = false;
    /**
     * Once set, holds "qid" and "udi" and is the map given to SyncListeners; setExtraParams swaps
     * the whole map rather than merging.
     */
    private static Map<String, String> extraParams = null;
    /**
     * Built with appId and used for the register, save-device and backhaul calls, which take
     * either an api scope or a configured encoded path.
     */
    private static ApiService apiService;
    /**
     * Built with appSecret and used for the calls that post to config.serverUrl: registerApp,
     * reportStay and startApp.
     */
    private static ApiService secondaryService;

    /**
     * Fields are assigned before anything else because initDeviceId and scheduleWithDelays read
     * appContext and config. With no connection, neither a local udi nor the five scheduled
     * reports are set up here; requestUdi then returns early until some udi exists.
     */
    public static void init(Context context, AppConfig appConfig, DeviceIdProvider idProvider) {
        appContext = context;
        config = appConfig;
        ttIdProvider = idProvider;

        DeviceIdCache.initWithAppId(context, appConfig.appKey, appConfig.channel);

        // 初始化接口服务
        apiService = NetworkApi.Companion.getInstance().createService(ApiService.class, appConfig.appId);
        secondaryService = NetworkApi.Companion.getInstance().createService(ApiService.class, appConfig.appSecret);

        InitHelper.ensureInit(context);

        if (Connectivity.isConnected(context)) {
            initDeviceId();
            scheduleWithDelays(0, 5000, 10000, 30000, 60000);
        }
    }

    /**
     * Returns the same map it was given, so a caller can set and use it in one expression; null is
     * accepted and makes doSyncDevice park its listener.
     */
    public static Map setExtraParams(Map map) {
        extraParams = map;
        return map;
    }

    public static Map getExtraParams() {
        return extraParams;
    }

    /**
     * Gives up with only a log line when no udi exists yet. With requestFull false, androidId and
     * imei stay empty strings, so they add nothing to the signed string and the hardware-id keys
     * are left out of the body.
     */
    @Deprecated
    public static void requestUdi(final UdiCallback callback, final boolean requestFull) {
        if (TextUtils.isEmpty(DeviceInfo.getUniqueDeviceId())) {
            Logger.INSTANCE.info(TAG, "创建UDI失败");
            return;
        }

        Map<String, String> params = new HashMap<>();
        String oaid = OaidHelper.getOaid(appContext);
        String androidId = "";
        String imei = "";

        if (requestFull) {
            androidId = DeviceInfo.getAndroidId();
            imei = DeviceInfo.getDefaultImei();
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String udiSeed = DeviceInfo.getUniqueDeviceId();

        // The timestamp string signed here is the same one sent as "time", and udiSeed is the udi
        // sent as "udi", so the signed values match the body. The last piece depends on
        // config.debug. With requestFull false, oaid "a", time "1700" and udi "u", the string
        // starts "a1700u".
        String signData = oaid + androidId + imei + timestamp + udiSeed + (config.debug ? config.deviceId : "YOUR_SIGN_KEY");
        String signature = Md5Utils.md5Hex(signData);

        if (requestFull) {
            params.put("mac", DeviceInfo.getUnsupportedId());
            params.put("ware_id", androidId);
            params.put("imei", imei);
            params.put("imei1", DeviceInfo.getImeiBySlot(0));
            params.put("imei2", DeviceInfo.getImeiBySlot(1));
            params.put("device_id", DeviceInfo.getDeviceId());
        }

        params.put("time", timestamp);
        params.put("udi", DeviceInfo.getUniqueDeviceId());
        params.put("sign", signature);
        params.put("oaid", oaid);
        params.put("installDate", formatDate(getFirstInstallTime()));
        params.put("type", InitHelper.getType(appContext));
        params.put("tt_id1", ttIdProvider.getDeviceId());
        params.put("android_version", DeviceInfo.getOsVersion());

        // Locale fields are added only when config.enabled; any throwable from LocaleInfo is
        // printed and swallowed, so the request still goes out without ctry, tzo and tzog.
        if (config.enabled) {
            try {
                LocaleInfo.LocaleData localeData = LocaleInfo.getLocaleData(appContext);
                params.put("ctry", localeData.country);
                params.put("tzo", localeData.timeZoneOffset);
                params.put("tzog", localeData.timeZoneOffsetGmt);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        requestUdiWithCallback(new JSONObject(params), callback);
    }

    public static SyncListener getPendingListener() {
        return pendingListener;
    }

    public static TaskRunner.DeferredTask getPendingCallback() {
        return pendingCallback;
    }

    /**
     * All four sync entry points end in doSyncDevice; their boolean arguments are not read.
     */
    @Deprecated
    public static void syncDevice(final SyncListener listener, final boolean triggerCallback) {
        doSyncDevice(listener);
    }

    public static void syncDeviceNow(final SyncListener listener) {
        doSyncDevice(listener);
    }

    @Deprecated
    public static void syncDeviceLegacy(final SyncListener listener, final boolean flag) {
        doSyncDevice(listener);
    }

    public static void syncDeviceDirect(final SyncListener listener) {
        doSyncDevice(listener);
    }

    /**
     * Replaces any earlier listener. When a qid change has already been stored, it replays at
     * once: the current qid equals the stored one, so changed is false, but source 0 makes
     * notifyValue true, and the new listener gets true plus the current qid and udi.
     */
    @Deprecated
    public static void setUpdateListener(SyncListener listener, boolean immediate) {
        updateListener = listener;
        if (configChanged) {
            handleQidChange(DeviceInfo.getChannelQid(), null, 0);
        }
    }

    @Deprecated
    public static void addUpdateListener(SyncListener listener) {
        setUpdateListener(listener, true);
    }

    // 启动后延迟注册更新监听，启动超过 10 分钟则不再注册
    private static void postUpdateListenerDelayed(SyncListener listener, boolean immediate) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long start = startTime;
        long delaySeconds = elapsedRealtime - start > 120000L ? longRetryInterval : shortRetryInterval;
        if (SystemClock.elapsedRealtime() - start < 600000L) {
            mainHandler.postDelayed(() -> setUpdateListener(listener, immediate), delaySeconds * 1000L);
        }
    }

    /**
     * Runs syncAnchor on the calling thread with useDefaultCallback true, so the body built there
     * carries the full hardware ids.
     */
    public static void setSyncConfig(SyncConfig config) {
        setSyncConfigAndSync(config, true);
    }

    @Deprecated
    public static void setSyncConfigAsync(SyncConfig config, final boolean useDefaultCallback) {
        syncConfig = config;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                syncAnchor(useDefaultCallback, false, 0);
            }
        });
    }

    public static void setSyncConfigDefault(SyncConfig config) {
        setSyncConfigAsync(config, true);
    }

    @Deprecated
    public static void setSyncConfigAndSync(SyncConfig config, final boolean immediate) {
        syncConfig = config;
        syncAnchor(immediate, false, 0);
    }

    /**
     * The max anchor only grows, while the current anchor is always overwritten. Example: stored
     * max 5, anchor 3 gives max 5 and current 3; anchor 7 gives max 7 and current 7. syncAnchor
     * then runs with anchorChanged true.
     */
    public static void updateAnchor(int anchor) {
        if (anchor > AnchorStore.getMaxAnchor(appContext)) {
            AnchorStore.setMaxAnchor(appContext, anchor);
        }
        AnchorStore.saveAnchor(appContext, anchor);
        syncAnchor(true, true, anchor);
    }

    /**
     * Source values used in this class: 1 from the save-device response, 2 from the backhaul state
     * response, 3 from the register response, 0 for a listener replay.
     */
    public static void updateQid(String qid, String reqId, int source) {
        handleQidChange(qid, reqId, source);
    }

    public static boolean isUpdated() {
        return updated;
    }

    /**
     * Every register response, success or failure, ends by running this rerunner, which posts the
     * same params and callback again through TaskRunner. The only stop shown in this class is the
     * InitHelper.isDisabled check at the start of postUdiRequest.
     */
    private static void requestUdiWithCallback(final JSONObject params, final UdiCallback callback) {
        TaskRunner.DeferredTask rerunner = new TaskRunner.DeferredTask() {
            @Override
            public void run() {
                TaskRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        retryUdiRequest(params, callback, getPendingCallback());
                    }
                });
            }
        };
        // Stored before the first post so that getPendingCallback, read inside the rerunner,
        // returns a rerunner once the first response arrives.
        pendingCallback = rerunner;
        postUdiRequest(params, callback, rerunner);
    }

    public static void requestUdiAsync(final UdiCallback callback) {
        requestUdi(callback, true);
    }

    public static void retryUdiRequest(JSONObject params, UdiCallback callback, TaskRunner.DeferredTask rerunner) {
        postUdiRequest(params, callback, rerunner);
    }

    /**
     * Sends the full hardware ids without user agents; EmptyCallback means the result and any
     * failure are not handled here.
     */
    public static void postDeviceInfo() {
        Map<String, String> params = buildDeviceParams(true, false);
        JSONObject body = new JSONObject(params);
        secondaryService.registerApp(config.serverUrl, body).enqueue(new EmptyCallback<String>());
    }

    /**
     * Same body shape as postDeviceInfo but sent to reportStay; fullParams false blanks the five
     * hardware-id fields instead of removing them.
     */
    @Deprecated
    public static void postDeviceParams(boolean fullParams) {
        Map<String, String> params = buildDeviceParams(fullParams, false);
        JSONObject body = new JSONObject(params);
        secondaryService.reportStay(config.serverUrl, body).enqueue(new EmptyCallback<String>());
    }

    public static void postDeviceParamsNow() {
        postDeviceParams(true);
    }

    /**
     * Goes through scheduleWithDelays, so nothing is scheduled unless the anchor feature is on and
     * config.enabled is false.
     */
    public static void scheduleRetries(long[] delays) {
        scheduleWithDelays(delays);
    }

    public static long getInstallTime() {
        return getFirstInstallTime();
    }

    /**
     * Falls back to -1 if the call throws, so log lists carry "-1" as the pid in that case.
     */
    public static int getPid() {
        try {
            return android.os.Process.myPid();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static List buildLogParams(String channelQid, String responseQid, String extra) {
        return buildPidLogParams(channelQid, responseQid, extra);
    }

    /**
     * Returns four entries: channelQid, responseQid cut to its first 50 chars (or "" when null or
     * empty), extra, and the pid as text. Example: a 60-char responseQid gives its first 50 chars.
     * Null channelQid or extra values are added as null.
     */
    private static List<String> buildPidLogParams(String channelQid, String responseQid, String extra) {
        List<String> result = new ArrayList<>();
        result.add(channelQid);
        if (!TextUtils.isEmpty(responseQid)) {
            if (responseQid.length() > 50) {
                result.add(responseQid.substring(0, 50));
            } else {
                result.add(responseQid);
            }
        } else {
            result.add("");
        }
        result.add(extra);
        result.add(getPid() + "");
        return result;
    }

    public static List buildErrorLogParams(String errorCode, String errorMsg, String installTime, String appVersion) {
        return buildLogParamsWithExtra(errorCode, errorMsg, installTime, appVersion);
    }

    /**
     * Same 50-char cut on the second entry as buildPidLogParams, but the last two entries are the
     * two extras instead of the pid.
     */
    private static List<String> buildLogParamsWithExtra(String errorCode, String errorMsg, String extra1, String extra2) {
        List<String> result = new ArrayList<>();
        result.add(errorCode);
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.length() > 50) {
                result.add(errorMsg.substring(0, 50));
            } else {
                result.add(errorMsg);
            }
        } else {
            result.add("");
        }
        result.add(extra1);
        result.add(extra2);
        return result;
    }

    /**
     * Six entries; only param1 is cut to 50 chars or replaced by "" when empty, and the rest go in
     * unchanged.
     */
    private static List<String> buildDetailLogParams(String param0, String param1, String param2, String param3, String param4, String param5) {
        List<String> result = new ArrayList<>();
        result.add(param0);
        if (!TextUtils.isEmpty(param1)) {
            if (param1.length() > 50) {
                result.add(param1.substring(0, 50));
            } else {
                result.add(param1);
            }
        } else {
            result.add("");
        }
        result.add(param2);
        result.add(param3);
        result.add(param4);
        result.add(param5);
        return result;
    }

    /**
     * Returns the value it stored, matching setExtraParams.
     */
    public static boolean setUpdated(boolean value) {
        updated = value;
        return value;
    }

    /**
     * Keeps an existing udi. Otherwise the type is 1 for a valid OAID and 2 for anything else; a
     * non-empty but invalid OAID is still used as the seed with type 2, and an empty one is
     * replaced by a random UUID. Example: OAID "abc" and channel "c1" store the MD5 hex of
     * "abcc1".
     */
    private static void initDeviceId() {
        String existingUdi = DeviceInfo.getUniqueDeviceId();
        if (!existingUdi.isEmpty()) {
            return;
        }

        String oaid = OaidHelper.getOaid(appContext);
        int type = OaidManager.isValidOaid(oaid) ? 1 : 2;

        String seed;
        if (TextUtils.isEmpty(oaid)) {
            seed = UUID.randomUUID().toString();
            type = 2;
        } else {
            seed = oaid;
        }

        seed = seed + config.channel;
        InitHelper.saveType(appContext, type);

        DeviceInfo.setUniqueDeviceId(Md5Utils.md5Hex(seed));
    }

    /**
     * When the data is not ready, the listener is parked and replaces any earlier parked listener;
     * postDeviceDetails later calls it after a successful save-device response. A ready result is
     * delivered right away on the caller's thread.
     */
    private static void doSyncDevice(SyncListener listener) {
        String logMsg = "调用syncDevice方法，update=" + updated + ",params=" + extraParams;
        Logger.INSTANCE.info(TAG, logMsg);

        // extraParams stays null until a save-device response succeeds, while updated can be true
        // earlier through handleQidChange with source 1.
        if (updated && extraParams != null && !extraParams.isEmpty()) {
            listener.onSynced(updated, extraParams);
        } else {
            pendingListener = listener;
        }
    }

    /**
     * This is the same gate reportAppState checks again when it runs, so a setting that changes
     * after scheduling still stops the report.
     */
    private static void scheduleWithDelays(long... delays) {
        if (AnchorStore.isAnchorEnabled(appContext) && !config.enabled) {
            TaskScheduler.schedule(() -> reportAppState(), delays);
        }
    }

    /**
     * changed is true only when newQid is non-empty, differs from oldQid (the request qid) and
     * differs from the stored channel qid. Example: stored "A", new "B", old "A" is a change; new
     * "B", old "B" is not; new "A" is not.
     */
    private static void handleQidChange(String newQid, String oldQid, int source) {
        boolean changed;

        if (TextUtils.isEmpty(newQid) || Objects.equals(newQid, oldQid)) {
            changed = false;
        } else {
            changed = !Objects.equals(DeviceInfo.getChannelQid(), newQid);
        }

        // Only the save-device response (source 1) writes updated, and it writes false when
        // nothing changed; other sources leave the flag as it was.
        if (source == 1) {
            setUpdated(changed);
        }

        if (changed) {
            // Reported before the stored qid is replaced, so the report gets the old qid and then
            // the new one.
            EventReporter.reportQidChange(DeviceInfo.getChannelQid(), newQid, source);
            DeviceInfo.setChannelQid(newQid);
            configChanged = true;
        }

        if (updateListener != null) {
            Map<String, String> params = new HashMap<>();
            params.put("qid", DeviceInfo.getChannelQid());
            params.put("udi", DeviceInfo.getUniqueDeviceId());

            Logger.INSTANCE.info(TAG, "回调给上层更新各种配置---" + changed + " " + params);

            // A source-0 replay always tells the listener true; a real response tells it whether
            // the qid actually changed.
            boolean notifyValue = (source != 0) ? changed : true;
            updateListener.onSynced(notifyValue, params);
        }
    }

    private static long getSyncTimeout() {
        return syncConfig == null ? 5000 : syncConfig.getTimeout();
    }

    private static int getSyncMode() {
        return syncConfig == null ? 1 : syncConfig.getMode();
    }

    private static String getCurrentUdi() {
        return syncConfig == null ? DeviceInfo.getUniqueDeviceId() : syncConfig.getUdi();
    }

    /**
     * Returns 0 when the package lookup fails, which formatDate turns into the epoch start in the
     * device time zone.
     */
    private static long getFirstInstallTime() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Builds a new formatter on each call since SimpleDateFormat is not thread-safe and these
     * calls can come from network callbacks; it uses the default locale and time zone.
     */
    private static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * Picks the path segment for the scoped ApiService calls: "common" in debug builds, "api"
     * otherwise.
     */
    private static String getApiScope() {
        return config.debug ? "common" : "api";
    }

    public static List<String> listOf(String... items) {
        return Arrays.asList(items);
    }

    /**
     * Does nothing without a udi. The request goes to config.extras.secondaryPath when
     * config.enabled and that path is set, otherwise to saveDeviceV3 under the api scope.
     */
    private static void postDeviceDetails() {
        if (DeviceInfo.getUniqueDeviceId().isEmpty()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("udi", DeviceInfo.getUniqueDeviceId());
        params.put("model", DeviceInfo.getModel());
        params.put("android_version", DeviceInfo.getOsVersion());
        params.put("ratio", DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight());
        params.put("imei", DeviceInfo.getDefaultImei());
        params.put("imei1", DeviceInfo.getImeiBySlot(0));
        params.put("imei2", DeviceInfo.getImeiBySlot(1));
        params.put("device_id", DeviceInfo.getDeviceId());
        params.put("ware_id", DeviceInfo.getAndroidId());
        params.put("wifi_essid", DeviceInfo.getWifiSsid());
        params.put("per_tongzhi", String.valueOf(DeviceInfo.isNotificationEnabled(appContext)));
        params.put("brand", DeviceInfo.getBrand());
        params.put("is_root", String.valueOf(DeviceInfo.isRooted()));
        params.put("is_phone", String.valueOf(DeviceInfo.hasTelephony()));
        params.put("cpu", DeviceInfo.readCpuInfo());
        params.put("cpu_cores", String.valueOf(DeviceInfo.getCpuCoreCount()));
        params.put("psuedo_unique_id", DeviceInfo.getBuildSignature());
        params.put("supported_abis", DeviceInfo.getSupportedAbis());
        params.put("sim_operator", DeviceInfo.getSimOperatorName());
        params.put("display_version", Build.DISPLAY);
        params.put("sdk_version_name", Build.VERSION.RELEASE);
        params.put("sdk_version_code", String.valueOf(Build.VERSION.SDK_INT));
        params.put("oaid", OaidHelper.getOaid(appContext));
        params.put("tt_id1", ttIdProvider.getDeviceId());

        EventReporter.report("hxq", "sa", buildPidLogParams("", "", ""));

        ApiCall<String> call;
        if (config.enabled && !TextUtils.isEmpty(config.extras.secondaryPath)) {
            call = apiService.postEncodedPath(config.extras.secondaryPath, new JSONObject(params));
        } else {
            call = apiService.saveDeviceV3(getApiScope(), new JSONObject(params));
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onSuccess(@NotNull ApiCall<String> apiCall, @NotNull Response<String> response) {
                try {
                    String body = response.body();
                    // A null body returns without any report; with config.enabled,
                    // LocaleInfo.synced is set even when the body later fails to parse.
                    if (body == null) {
                        return;
                    }

                    if (config.enabled) {
                        LocaleInfo.synced = true;
                    }

                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // A missing error_code counts as -1, so only an explicit 0 with a "data"
                    // object updates state; any other code is dropped without a report.
                    int errorCode = (json.has("error_code") && json.get("error_code") != null)
                            ? json.get("error_code").getAsInt() : -1;

                    if (errorCode == 0 && json.has("data")) {
                        JsonObject data = json.getAsJsonObject("data");
                        String udi = (data.has("udi") && !data.get("udi").isJsonNull())
                                ? data.get("udi").getAsString() : "";

                        // The server udi replaces the local one only when it is non-empty and
                        // different, and extraParams below is filled after this step, so listeners
                        // see the server's udi.
                        if (!udi.isEmpty() && !Objects.equals(DeviceInfo.getUniqueDeviceId(), udi)) {
                            DeviceInfo.setUniqueDeviceId(udi);
                            Logger.INSTANCE.debug(TAG, "缓存更新udi，udi=" + udi);
                        }

                        String qid = (data.has("qid") && !data.get("qid").isJsonNull())
                                ? data.get("qid").getAsString() : "";
                        String requestQid = (data.has("request_qid") && !data.get("request_qid").isJsonNull())
                                ? data.get("request_qid").getAsString() : "";

                        EventReporter.report("hxq", "ss",
                                buildLogParams(DeviceInfo.getChannelQid(), qid, ""));

                        // updated is cleared first and then updateQid with source 1 sets it to
                        // whether the qid changed, so a response with the same qid leaves it
                        // false.
                        setUpdated(false);
                        updateQid(qid, requestQid, 1);

                        // A new map each time; anyone holding the earlier extraParams keeps the
                        // old object with the old values.
                        setExtraParams(new HashMap<>());
                        getExtraParams().put("qid", qid);
                        getExtraParams().put("udi", DeviceInfo.getUniqueDeviceId());

                        if (getPendingListener() != null) {
                            getPendingListener().onSynced(isUpdated(), getExtraParams());
                        }
                    }
                } catch (Exception e) {
                    // Parse or field errors are reported with code -2 and network failures with
                    // -1, both using the error message as the second log entry.
                    e.printStackTrace();
                    EventReporter.report("hxq", "sf",
                            buildLogParams("-2", e.getMessage(), ""));
                }
            }

            @Override
            public void onFailure(@NotNull ApiCall<String> apiCall, @NotNull Throwable throwable) {
                EventReporter.report("hxq", "sf",
                        buildLogParams("-1", throwable.getMessage(), ""));
            }
        });
    }

    /**
     * Returns false without a udi, true when the anchor feature is off, and false on every other
     * path, including after a request was sent.
     */
    private static boolean syncAnchor(boolean useDefaultCallback, boolean anchorChanged, int anchor) {
        if (TextUtils.isEmpty(getCurrentUdi())) {
            return false;
        }

        if (!AnchorStore.isAnchorEnabled(appContext)) {
            return true;
        }

        // Details are posted on a locale change not caused by an anchor update, or on an anchor
        // update when config.enabled and the locale also changed. Example: anchorChanged true,
        // enabled false gives no details post, only the startApp call.
        if (anchorChanged || LocaleInfo.isLocaleChanged(appContext)) {
            if (!anchorChanged || config.enabled && LocaleInfo.isLocaleChanged(appContext)) {
                postDeviceDetails();
            }
            // With config.enabled the flow ends after the details post, so startApp is only sent
            // when config.enabled is false.
            if (config.enabled) {
                return false;
            }

            EventReporter.reportSync(getSyncMode(), AnchorStore.getMaxAnchor(appContext), anchor, !anchorChanged);
            Map<String, String> params = buildDeviceParams(useDefaultCallback, true);
            params.put("anchor", String.valueOf(AnchorStore.getMaxAnchor(appContext)));
            params.put("current_anchor", String.valueOf(AnchorStore.getCurrentAnchor(appContext)));
            // is_change is "0" for an anchor update and "1" for a locale-triggered sync, the
            // reverse of the boolean.
            params.put("is_change", anchorChanged ? "0" : "1");

            secondaryService.startApp(config.serverUrl, new JSONObject(params)).enqueue(new Callback<String>() {
                @Override
                public void onSuccess(@NotNull ApiCall<String> apiCall, @NotNull Response<String> response) {
                    try {
                        JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
                        int errorCode = json.has("code") ? json.get("code").getAsInt() : -1;
                        String errorMsg = (json.has("msg") && !json.get("msg").isJsonNull())
                                ? json.get("msg").getAsString() : "";

                        // Only a locale-triggered sync marks the locale as synced; any failure to
                        // parse or send clears the flag so a later call retries.
                        if (!anchorChanged) {
                            LocaleInfo.synced = true;
                        }

                        // The retries go through scheduleWithDelays and so depend on the same
                        // anchor and config.enabled gate.
                        DeviceRepository.scheduleRetries(new long[]{1000L, 2000L, 3000L, 10000L, 30000L, 60000L, 120000L});
                        EventReporter.reportResult(errorCode, errorMsg);
                    } catch (Exception e) {
                        LocaleInfo.synced = false;
                        e.printStackTrace();
                        EventReporter.reportResult(-2, e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NotNull ApiCall<String> apiCall, @NotNull Throwable throwable) {
                    LocaleInfo.synced = false;
                    throwable.printStackTrace();
                    EventReporter.reportResult(-3, throwable.getMessage());
                }
            });
        }
        return false;
    }

    /**
     * The five hardware-id keys are always present, as empty strings when fullParams is false;
     * idfa is always empty and is_pull holds the sync mode (1 while syncConfig is null).
     */
    private static Map<String, String> buildDeviceParams(boolean fullParams, boolean includeUserAgents) {
        Map<String, String> params = new HashMap<>();

        if (fullParams) {
            params.put("android_id", DeviceInfo.getAndroidId());
            params.put("imei", DeviceInfo.getDefaultImei());
            params.put("device_id", DeviceInfo.getDeviceId());
            params.put("imei1", DeviceInfo.getImeiBySlot(0));
            params.put("imei2", DeviceInfo.getImeiBySlot(1));
        } else {
            params.put("android_id", "");
            params.put("imei", "");
            params.put("device_id", "");
            params.put("imei1", "");
            params.put("imei2", "");
        }

        params.put("oaid", OaidHelper.getOaid(appContext));
        params.put("idfa", "");
        params.put("is_pull", getSyncMode() + "");

        if (includeUserAgents) {
            params.put("web_ua", AppPrefs.getWebUa(appContext));
            params.put("http_ua", AppPrefs.getHttpUa());
        }

        return params;
    }

    /**
     * Skips when there is no udi or the gate fails. Outside debug builds the body is an empty JSON
     * object; the debug body adds the udi, hardware ids, OAID and install date.
     */
    private static void reportAppState() {
        if (TextUtils.isEmpty(getCurrentUdi())) {
            return;
        }

        if (AnchorStore.isAnchorEnabled(appContext) && !config.enabled) {
            JSONObject body = new JSONObject();

            if (config.debug) {
                Map<String, String> params = new HashMap<>();
                params.put("udi", DeviceInfo.getUniqueDeviceId());
                params.put("ware_id", DeviceInfo.getAndroidId());
                params.put("imei", DeviceInfo.getDefaultImei());
                params.put("oaid", OaidHelper.getOaid(appContext));
                params.put("install_date", formatDate(getFirstInstallTime()));
                body = new JSONObject(params);
            }

            EventReporter.report("binf", "a", null);

            apiService.backhaulInfo(getApiScope(), body).enqueue(new Callback<String>() {
                @Override
                public void onSuccess(@NotNull ApiCall<String> apiCall, @NotNull Response<String> response) {
                    try {
                        String body = response.body();
                        if (body == null) {
                            return;
                        }

                        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                        if (json.has("data")) {
                            JsonObject data = json.getAsJsonObject("data");

                            // A missing state is saved as 1, and a missing or null detect is saved
                            // as "-1.0".
                            int state = data.has("state") ? data.get("state").getAsInt() : 1;
                            Logger.INSTANCE.info(TAG, "调用startAppState返回值state---" + state);

                            AnchorStore.saveState(appContext, state);

                            String qid = (data.has("channel") && !data.get("channel").isJsonNull())
                                    ? data.get("channel").getAsString() : "";
                            String requestQid = (data.has("request_qid") && !data.get("request_qid").isJsonNull())
                                    ? data.get("request_qid").getAsString() : "";

                            // The channel field is the qid here; source 2 leaves the updated flag
                            // untouched.
                            updateQid(qid, requestQid, 2);

                            String detect = (data.has("detect") && !data.get("detect").isJsonNull())
                                    ? data.get("detect").getAsString() : "-1.0";
                            AppPrefs.saveDetect(appContext, detect);

                            List<String> logParams = new ArrayList<>();
                            logParams.add(qid);
                            logParams.add(String.valueOf(state));
                            logParams.add(detect);
                            EventReporter.report("binf", "as", logParams);
                        } else {
                            List<String> logParams = new ArrayList<>();
                            logParams.add("0");
                            logParams.add("respone is null");
                            EventReporter.report("binf", "af", logParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        List<String> logParams = new ArrayList<>();
                        logParams.add("0");
                        logParams.add(e.getMessage());
                        EventReporter.report("binf", "af", logParams);
                    }
                }

                @Override
                public void onFailure(@NotNull ApiCall<String> apiCall, @NotNull Throwable throwable) {
                    List<String> logParams = new ArrayList<>();
                    logParams.add("0");
                    logParams.add(throwable.getMessage());
                    EventReporter.report("binf", "af", logParams);
                }
            });
        }
    }

    /**
     * Returns without reporting or calling the rerunner when InitHelper reports disabled, which
     * ends the repeat chain. The path choice follows postDeviceDetails but uses
     * config.extras.primaryPath.
     */
    private static void postUdiRequest(JSONObject params, final UdiCallback callback, final TaskRunner.DeferredTask rerunner) {
        if (InitHelper.isDisabled(appContext)) {
            return;
        }

        Logger.INSTANCE.info(TAG, "尝试请求UDI");
        EventReporter.report("u", "a",
                buildLogParamsWithExtra("", "", getFirstInstallTime() + "", InitHelper.getVersion(appContext)));

        ApiCall<String> call;
        if (config.enabled && !TextUtils.isEmpty(config.extras.primaryPath)) {
            call = apiService.postEncodedPathAlt(config.extras.primaryPath, params);
        } else {
            call = apiService.registerDeviceV3(getApiScope(), params);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onSuccess(@NotNull ApiCall<String> apiCall, @NotNull Response<String> response) {
                try {
                    String body = response.body();
                    if (body == null) {
                        EventReporter.report("u", "af",
                                buildErrorLogParams("-2", "body为空", getInstallTime() + "", InitHelper.getVersion(appContext)));
                    } else {
                        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                        // A missing error_code counts as -5, so a body without it is reported as a
                        // failure with that code.
                        int errorCode = json.has("error_code") ? json.get("error_code").getAsInt() : -5;
                        String errorMsg = (json.has("error_message") && !json.get("error_message").isJsonNull())
                                ? json.get("error_message").getAsString() : "";

                        if (errorCode == 0) {
                            InitHelper.markSuccess(appContext);

                            if (json.has("data")) {
                                JsonObject data = json.getAsJsonObject("data");

                                String udi;
                                // Retries for the app-state report are scheduled only when the
                                // response carries a udi.
                                if (data.has("udi") && !data.get("udi").isJsonNull()) {
                                    udi = data.get("udi").getAsString();
                                    DeviceRepository.scheduleRetries(new long[]{1000L, 2000L, 3000L, 10000L, 30000L, 60000L, 120000L});
                                } else {
                                    udi = "";
                                }

                                String qid = (data.has("channel") && !data.get("channel").isJsonNull())
                                        ? data.get("channel").getAsString() : "";
                                String requestQid = (data.has("request_qid") && !data.get("request_qid").isJsonNull())
                                        ? data.get("request_qid").getAsString() : "";

                                updateQid(qid, requestQid, 3);

                                String detectCode = data.has("c") ? data.get("c").getAsString() : "";

                                // The callback runs only when a non-empty udi is stored; a success
                                // without one still reports "as" but never calls onComplete.
                                if (!TextUtils.isEmpty(udi)) {
                                    DeviceInfo.setUniqueDeviceId(udi);
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }

                                if (!TextUtils.isEmpty(detectCode)) {
                                    AppPrefs.saveCode(appContext, detectCode);
                                }

                                EventReporter.report("u", "as",
                                        buildErrorLogParams(errorCode + "", errorMsg, DeviceRepository.getInstallTime() + "", InitHelper.getVersion(appContext)));
                            } else {
                                // Failure codes: -1 no data, -2 null body, -3 exception, -4
                                // network error; a non-zero server code is reported as it is.
                                EventReporter.report("u", "af",
                                        buildErrorLogParams("-1", "没有data", DeviceRepository.getInstallTime() + "", InitHelper.getVersion(appContext)));
                            }
                        } else {
                            EventReporter.report("u", "af",
                                    buildErrorLogParams(errorCode + "", errorMsg, DeviceRepository.getInstallTime() + "", InitHelper.getVersion(appContext)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventReporter.report("u", "af",
                            buildErrorLogParams("-3", e.getMessage(), DeviceRepository.getInstallTime() + "", InitHelper.getVersion(appContext)));
                }
                // Placed after the try/catch so the rerunner runs after every success path,
                // including parse errors.
                rerunner.run();
            }

            @Override
            public void onFailure(@NotNull ApiCall<String> apiCall, @NotNull Throwable throwable) {
                EventReporter.report("u", "af",
                        buildErrorLogParams("-4", throwable.getMessage(), DeviceRepository.getInstallTime() + "", InitHelper.getVersion(appContext)));
                rerunner.run();
            }
        });
    }

    /**
     * Called only from a register response that stored a non-empty udi.
     */
    public interface UdiCallback {
        @WorkerThread
        void onComplete();
    }

    /**
     * In this class params always hold "qid" and "udi"; updated tells whether the qid changed,
     * except that a replay passes true.
     */
    public interface SyncListener {
        @WorkerThread
        void onSynced(boolean updated, Map<String, String> params);
    }

    /**
     * When set, its getUdi must be non-empty or syncAnchor and reportAppState do nothing; getMode
     * feeds is_pull and the sync report.
     */
    public interface SyncConfig {
        long getTimeout();

        int getMode();

        String getUdi();
    }
}
