/*
 * Holds three string constants, with "_c" paired to CLICK and "_s" to SHOW.
 */
package com.bravavik.android.report

object FileKeys {

    const val F_CLICK = "f_c"

    const val F_SHOW = "f_s"

    const val FD_KEY = "fd"
}
