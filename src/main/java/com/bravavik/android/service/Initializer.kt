package com.bravavik.android.service

import com.bravavik.android.feature.BaseFunction
import com.bravavik.android.power.BatteryOptimizer

/**
 * Runs the supported features through their start-up steps: prepare, start, finish.
 */
object Initializer {
    /**
     * Fixed order; each step below runs the features in this order.
     */
    val functions: List<BaseFunction> = listOf(BatteryOptimizer)

    /**
     * Filtered again on every step, so a feature whose isSupported changes between steps is
     * included or skipped step by step.
     */
    private fun supported() = functions.filter { it.isSupported() }

    fun prepare() {
        supported().forEach { it.initSdk() }
    }

    fun start() {
        supported().forEach { it.onStart() }
    }

    fun finish() {
        supported().forEach { it.updateConfig() }
    }
}
