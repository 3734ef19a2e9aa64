/*
 * Formats an epoch-millisecond time as a local date-time string, with a new formatter built on
 * each call.
 */
package com.bravavik.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** [ms] as local "yyyy-MM-dd HH:mm:ss". */
    fun formatTime(ms: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(ms))
}
