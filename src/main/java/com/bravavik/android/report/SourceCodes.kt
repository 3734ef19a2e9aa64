/*
 * Holds three string constants; codeYk is the event name EventTracker.reportYk sends under.
 */
package com.bravavik.android.report

object SourceCodes {
	const val codeS = "s"
	const val codeYk = "yk"
	const val codeC = "c"
}
