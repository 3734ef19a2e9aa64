package com.bravavik.android.device;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo2 {
    /**
     * 通知权限是否已经授权
     * 若 "stepChannelId" 渠道的重要性为 IMPORTANCE_NONE，也视为未授权
     * @return true-授权 | false-未授权
     */
    public static boolean isNotificationEnabled(Context context) {
        // Starts from the app-ops check, so a denied op short-circuits every later check and the
        // result stays false.
        boolean notificationsEnabled = AppOpsHelper.canPostNotifications(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // areNotificationsEnabled exists only from API 24; below that the app-ops result is the
        // whole answer.
        if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationsEnabled = notificationManager.areNotificationsEnabled();

            if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A missing "stepChannelId" channel leaves the result as reported by
                // areNotificationsEnabled; only an existing channel with IMPORTANCE_NONE turns it
                // false.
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
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    public static int getAppVersionCode() {
        int versionCode = -1;
        try {
            PackageManager packageManager = DeviceIdCache.appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(DeviceIdCache.appContext.getPackageName(), 0);
            // On API 28+ the long version code is cast to int, so only its low 32 bits survive.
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
