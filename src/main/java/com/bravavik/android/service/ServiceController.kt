package com.bravavik.android.service

/**
 * Stops what the Initializer started.
 */
object ServiceController {
    /**
     * Marks every feature in the list as unavailable, including those skipped as unsupported.
     */
    fun stopAll() {
        Initializer.functions.forEach { it.isAvailable = false }
    }
}
