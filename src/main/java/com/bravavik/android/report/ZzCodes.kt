/*
 * Holds four string constants; zzP is the event name EventTracker.reportZzP reports under.
 */
package com.bravavik.android.report

object ZzCodes {
	const val siS = "si_s"
	const val zzS = "zz_s"
	const val zzP = "zz_p"
	const val pdC = "pd_c"
}
