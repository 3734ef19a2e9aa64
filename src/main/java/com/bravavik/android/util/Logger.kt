package com.bravavik.android.util

import android.util.Log

/**
 * The one logger, over android.util.Log.
 */
object Logger {
    /**
     * Tag for log(); info and debug take their own.
     */
    private const val TAG = "Logger"

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * True when logging for the target is switched off (`setprop log.tag.<tag> SUPPRESS`). The tag is
     * the target's last dotted segment, cut to the 23 characters a tag may have before API 26.
     */
    fun isExcluded(target: String): Boolean =
        !Log.isLoggable(target.substringAfterLast('.').take(23), Log.INFO)
}
