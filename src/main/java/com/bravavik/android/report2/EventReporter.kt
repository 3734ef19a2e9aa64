package com.bravavik.android.report2

import com.bravavik.android.report.EventTracker

/**
 * Keep-alive banner and splash agreement events, handed on to EventTracker.
 */
object EventReporter {

    fun reportBannerInit() {
        // Sent with no params.
        EventTracker.reportSimple("banner", "init")
    }

    /**
     * @param enabled whether the keep-alive engine is enabled, sent as "1" or "0"
     */
    fun reportBannerState(enabled: Boolean) {
        // Sent as one param: "1" when enabled, "0" when not.
        EventTracker.reportEvent("banner", "state", listOf(if (enabled) "1" else "0"))
    }

    fun reportSplashAgreeDone() {
        EventTracker.reportSimple("splash", "agree_done")
    }
}
