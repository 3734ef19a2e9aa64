/*
 * Holds five compile-time string constants in one singleton object for shared use.
 */
package com.bravavik.android.report

object ActionCodes {
	const val refCode = "ref"
	const val csCode = "cs"
	const val boauCode = "boau"
	const val agrCode = "agr"
	const val caCode = "ca"
}
