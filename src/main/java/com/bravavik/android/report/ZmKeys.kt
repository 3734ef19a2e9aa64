/*
 * Holds two string constants, each a compile-time value usable in annotations and when branches.
 */
package com.bravavik.android.report

object ZmKeys {

    const val ZMFK_KEY = "zmfk"

    const val R_KEY = "r"
}
