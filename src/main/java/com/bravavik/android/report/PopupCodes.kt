/*
 * Holds two compile-time string constants in one singleton object for shared use.
 */
package com.bravavik.android.report

object PopupCodes {
	const val wpCode = "wp"
	const val popCode = "pop"
}
