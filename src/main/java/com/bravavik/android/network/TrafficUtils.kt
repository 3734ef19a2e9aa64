package com.bravavik.android.network

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import com.zm.common.Kue
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Usage-access check, the subscriber id and the period starts for NetworkStatsManager queries, and
 * the formatting of byte counts and speeds (1024-based units).
 */
object TrafficUtils {

    /**
     * Index is the power of 1024; scale never goes past TB.
     */
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")
    /**
     * Always two decimals; the separator follows the default locale.
     */
    private val df = DecimalFormat("0.00")

    /** Whether the app-ops usage-stats access (needed by NetworkStatsManager) is granted. */
    fun hasUsagePermission(): Boolean {
        // Needs Kue.kue set, that is BaseApplication.onCreate run first.
        val appOps = Kue.kue.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Kue.kue.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * The SIM's subscriber id; from API 29 it is withheld from ordinary apps, and null then asks
     * NetworkStatsManager for all mobile networks.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSubscriberId(context: Context): String? {
        // From API 29 the id is never read and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.subscriberId
    }

    /** Today's 00:00:00.000 in ms. */
    fun getDayStartTime(): Long = dayStart().timeInMillis

    /** The first day of this month, 00:00:00.000, in ms. */
    fun getMonthStartTime(): Long = dayStart().apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis

    /** The number part of [bytes] in its unit, e.g. "1.50" for 1536. */
    fun formatSize(bytes: Long): String = df.format(bytes / Math.pow(1024.0, scale(bytes.toDouble()).toDouble()))

    /** The unit of [bytes] as [formatSize] gives it, e.g. "KB" for 1536. */
    fun formatUnit(bytes: Long): String = units[scale(bytes.toDouble())]

    /** Pair(unit, number) of a speed in bytes per second, e.g. ("KB/s", "1.50") for 1536. */
    fun formatSpeed(bytesPerSecond: Double): Pair<String, String> {
        // Same scaling as formatSize, e.g. 3 * 1024 * 1024 gives ("MB/s", "3.00").
        val scale = scale(bytesPerSecond)
        return Pair(units[scale] + "/s", df.format(bytesPerSecond / Math.pow(1024.0, scale.toDouble())))
    }

    /**
     * Number of times value can be divided by 1024 while it stays at least 1024, capped at the
     * last unit. For example, 1536 gives 1, 1048576 gives 2, and anything below 1024, negative
     * included, gives 0.
     */
    private fun scale(value: Double): Int {
        var scale = 0
        var rest = value
        while (rest >= 1024 && scale < units.size - 1) {
            rest /= 1024
            scale++
        }
        return scale
    }

    /**
     * Midnight of today in the default time zone. getMonthStartTime moves it to day 1, so both
     * share the zeroed time.
     */
    private fun dayStart(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
