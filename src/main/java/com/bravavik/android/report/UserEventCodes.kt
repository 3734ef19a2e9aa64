/*
 * Holds two compile-time string constants in one singleton object for shared use.
 */
package com.bravavik.android.report

object UserEventCodes {
	const val userVtCode = "user_v_t"
	const val spCode = "sp"
}
