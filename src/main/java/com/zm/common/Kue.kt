package com.zm.common

import android.content.Context

/**
 * Holds the application context, set by [BaseApplication].
 */
object Kue {
    /**
     * Reading it before BaseApplication.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kue: Context
}
