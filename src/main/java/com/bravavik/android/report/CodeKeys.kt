/*
 * Groups three short string constants that callers reference by name instead of literals.
 */
package com.bravavik.android.report

object CodeKeys {

    const val C_KEY = "c"

    const val NR_KEY = "nr"

    const val S_KEY = "s"

}
