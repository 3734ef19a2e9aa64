/*
 * Holds two compile-time string constants, kkS and kkP, for callers to share.
 */
package com.bravavik.android.report

object PageStateCodes {
	const val kkS = "kk_s"
	const val kkP = "kk_p"
}
