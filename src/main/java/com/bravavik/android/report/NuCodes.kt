/*
 * Holds two compile-time string constants in one singleton object for shared use.
 */
package com.bravavik.android.report

object NuCodes {
	const val nudCode = "nud"
	const val nuCode = "nu"
}
