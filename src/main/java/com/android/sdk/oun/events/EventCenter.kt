/*
 * Saves the privacy policy answer before telling the listener, so the listener already reads the
 * new value; with no listener set, only the answer is saved.
 */
package com.android.sdk.oun.events

import com.android.sdk.oun.impl.PrivacyPolicyImpl
import com.android.sdk.oun.utils.LauncherSP

object EventCenter {
    /** Stores the privacy policy answer and tells PrivacyPolicyImpl's listener */
    fun notifyAgreeResult(agreed: Boolean) {
        LauncherSP.setPolicyAgreed(agreed)
        if (agreed) {
            PrivacyPolicyImpl.listener?.onAgreementPloic()
        } else {
            PrivacyPolicyImpl.listener?.onDisAgreementPloic(false)
        }
    }
}
