package com.bravavik.android.callback

/**
 * The host's say on the privacy policy dialog.
 */
interface AgreeCallback {
    /** Whether agreeing may go through */
    fun canAgree(): Boolean

    /**
     * Receives the user's answer from the policy dialog.
     */
    fun onAgreeResult(agreed: Boolean)
}
