/*
 * Holds nineteen compile-time string constants, mostly prefix and suffix parts joined by
 * underscores; qp is the event name EventTracker.reportQp reports under.
 */
package com.bravavik.android.report

object MediaEventCodes {
	const val lsPS = "ls_p_s"
	const val lsC = "ls_c"
	const val rsPS = "rs_p_s"
	const val lxPS = "lx_p_s"
	const val qp = "qp"
	const val rxPC = "rx_p_c"
	const val lsS = "ls_s"
	const val rsPC = "rs_p_c"
	const val rsC = "rs_c"
	const val lsDS = "ls_d_s"
	const val rsDS = "rs_d_s"
	const val rxS = "rx_s"
	const val rxC = "rx_c"
	const val lsPC = "ls_p_c"
	const val rxDS = "rx_d_s"
	const val rsS = "rs_s"
	const val lxC = "lx_c"
	const val rxPS = "rx_p_s"
	const val lxS = "lx_s"
}
