/*
 * Groups five short string constants; as const val, each use compiles to its literal.
 */
package com.bravavik.android.report

object ActionKeys {

    const val A_KEY = "a"

    const val L_KEY = "l"

    const val O_KEY = "o"

    const val I_KEY = "i"

    const val ON_KEY = "on"
}
