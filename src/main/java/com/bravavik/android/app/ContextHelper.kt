package com.bravavik.android.app

import android.content.Context
import android.os.SystemClock

/**
 * Holds the context the SDK was attached with and when that happened.
 */
object ContextHelper {
    lateinit var context: Context
        private set

    /** elapsedRealtime of the last attach, the start of InformationCenter.getElapsedTime */
    var attachTime = 0L
        private set

    fun attach(ctx: Context) {
        // Keeps the application context, so an activity passed in is not held past its life.
        context = ctx.applicationContext
        // Each attach restarts getElapsedTime from zero.
        attachTime = SystemClock.elapsedRealtime()
    }
}
