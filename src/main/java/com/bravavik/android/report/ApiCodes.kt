/*
 * Holds a single compile-time string constant, apiName, for callers to share.
 */
package com.bravavik.android.report

object ApiCodes {
	const val apiName = "api"
}
