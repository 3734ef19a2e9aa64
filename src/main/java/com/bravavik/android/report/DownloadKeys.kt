/*
 * Holds three string constants, referenced by name rather than by literal; DD_CLICK alone ends in
 * an underscore.
 */
package com.bravavik.android.report

object DownloadKeys {

    const val DD_CLICK = "dd_c_"

    const val DD_START = "dd_s"

    const val DD_PAUSE = "dd_p"
}
