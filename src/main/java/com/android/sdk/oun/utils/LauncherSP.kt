package com.android.sdk.oun.utils

import android.content.Context
import android.content.SharedPreferences
import com.android.sdk.oun.component.HLBaseApplication

/**
 * The SDK's stored launch state: the last battery optimization request and the policy agreement.
 */
object LauncherSP {
    private const val KEY_BATTERY_REQUEST = "last_battery_request"
    private const val KEY_POLICY_AGREED = "policy_agreed"

    /**
     * Throws if HLBaseApplication.onCreate has not run. Android caches preferences per name, so
     * calling this each time costs little.
     */
    private fun sp(): SharedPreferences =
        HLBaseApplication.getAppContext().getSharedPreferences("launcher_sp", Context.MODE_PRIVATE)

    /** elapsedRealtime of the last battery optimization request, 0 when none */
    fun getLastBatteryRequestTime(): Long = sp().getLong(KEY_BATTERY_REQUEST, 0L)

    fun setLastBatteryRequestTime(time: Long) {
        // apply writes to disk in the background; readers see the new value at once.
        sp().edit().putLong(KEY_BATTERY_REQUEST, time).apply()
    }

    /**
     * False until an answer is stored, so a fresh install counts as not agreed.
     */
    fun isPolicyAgreed(): Boolean = sp().getBoolean(KEY_POLICY_AGREED, false)

    fun setPolicyAgreed(agreed: Boolean) {
        sp().edit().putBoolean(KEY_POLICY_AGREED, agreed).apply()
    }
}
