/*
 * Holds three string constants; wdP is the event name EventTracker.reportWdP reports under.
 */
package com.bravavik.android.report

object WdCodes {
	const val onC = "on_c"
	const val wdS = "wd_s"
	const val wdP = "wd_p"
}
