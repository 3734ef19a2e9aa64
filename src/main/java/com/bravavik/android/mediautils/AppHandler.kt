package com.bravavik.android.mediautils

import android.os.Handler
import android.os.Looper

/**
 * Gives a Handler on the main looper, for posting work to the main thread.
 */
object AppHandler {

    /**
     * A new Handler on each call; all of them post to the same main-thread queue.
     */
    fun getMainHandler(): Handler = Handler(Looper.getMainLooper())
}
