package com.android.sdk.oun.infomation

import android.os.SystemClock
import android.text.TextUtils
import com.android.sdk.oun.utils.LauncherSP
import com.bravavik.android.activity.ActivityStackManager
import com.bravavik.android.app.ContextHelper
import com.bravavik.android.device.AppOpsHelper
import com.bravavik.android.device.DeviceIdCache
import com.bravavik.android.report2.Report
import com.bravavik.android.status.StatusManager
import com.bravavik.android.util.Connectivity
import com.bravavik.android.util.PermissionChecker
import com.magic.others.BatteryUtils

/**
 * The SDK's state, each answer read from the part that owns it.
 */
object InformationCenter {

    /**
     * ContextHelper.attach must have run first; reading its context before then throws.
     */
    fun isConnected(): Boolean = Connectivity.isConnected(ContextHelper.context)

    /** Whether a UDI exists */
    fun isRegistered(): Boolean = DeviceIdCache.initialized &&
            !TextUtils.isEmpty(DeviceIdCache.readString(DeviceIdCache.KEY_UNIQUE_DEVICE_ID))

    /** Whether an activity of the app is open */
    fun isReady(): Boolean = ActivityStackManager.instance!!.getActivityStack()?.any { it != null } == true

    fun isActive(): Boolean = StatusManager.isRunning()

    fun isAvailable(): Boolean = Report.isInitialized()

    /** ms since ContextHelper.attach */
    fun getElapsedTime(): Long = SystemClock.elapsedRealtime() - ContextHelper.attachTime

    /** The PermissionChecker flags of the permissions the app holds */
    fun getPermissionState(): Int {
        val ctx = ContextHelper.context
        // Flags are ORed together, e.g. notifications and overlay held gives NOTIFICATIONS or
        // OVERLAY; the result is 0 when none is held.
        var state = 0
        if (AppOpsHelper.canPostNotifications(ctx)) state = state or PermissionChecker.NOTIFICATIONS
        if (AppOpsHelper.canDrawOverlays(ctx)) state = state or PermissionChecker.OVERLAY
        // Only a result of 1 sets the flag; any other value leaves it unset.
        if (BatteryUtils.isIgnoringBatteryOptimizations(ctx) == 1) state = state or PermissionChecker.BATTERY_IGNORED
        return state
    }

    /** The keep-alive engine may run once the privacy policy was agreed */
    fun canBHPro(): Boolean = LauncherSP.isPolicyAgreed()
}
