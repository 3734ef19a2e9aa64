package com.bravavik.android.util

/**
 * Bit flags of InformationCenter.getPermissionState; check wants all of them set.
 */
object PermissionChecker {
    /**
     * Bit values; a state is these ORed together.
     */
    const val NOTIFICATIONS = 1
    const val OVERLAY = 2
    const val BATTERY_IGNORED = 4
    private const val ALL = NOTIFICATIONS or OVERLAY or BATTERY_IGNORED

    /**
     * Extra bits are ignored. For example, 7 and 15 pass, and 3 fails because BATTERY_IGNORED is
     * missing.
     */
    fun check(state: Int): Boolean = state and ALL == ALL
}
