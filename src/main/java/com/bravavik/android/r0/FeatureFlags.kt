package com.bravavik.android.r0

/**
 * Two notification switches, fixed at their defaults: the custom view is on and so is the large
 * icon.
 */
object FeatureFlags {
    /**
     * Constant false; callers always take the custom-view path.
     */
    fun isCustomViewDisabled(): Boolean = false

    /**
     * Constant true.
     */
    fun isLargeIconEnabled(): Boolean = true
}
