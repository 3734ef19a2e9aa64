/*
 * Holds one string constant; as const val, each use compiles to its literal.
 */
package com.bravavik.android.report

object ShKeys {
    const val SH_KEY = "sh"
}
