package com.bravavik.android.report2

import android.os.Build

/**
 * Battery optimization exists from API 23 on.
 */
object SupportChecker {
    /**
     * Below API 23 every battery-optimization step is skipped.
     */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
