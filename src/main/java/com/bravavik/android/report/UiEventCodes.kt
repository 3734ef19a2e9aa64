/*
 * Holds eight string constants; on is the event name that EventTracker.reportOnList writes into
 * its log line.
 */
package com.bravavik.android.report

object UiEventCodes {
	const val interchange3 = "interchange3"
	const val interchange2 = "interchange2"
	const val on = "on"
	const val uiRe = "ui_re"
	const val interchange1 = "interchange1"
	const val pbCha = "pb_cha"
	const val interchange4 = "interchange4"
	const val uiR = "ui_r"
}
