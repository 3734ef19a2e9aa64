package com.android.sdk.oun.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.android.sdk.oun.impl.PrivacyPolicyImpl

/**
 * Shows the host's policy view with an agree button under it. A dialog of type 1 can also be
 * closed with the back key; whether agreeing goes through (privacyEnabled) is the listener's call.
 */
class PolicyDialog(activity: Activity, view: View, type: Int, privacyEnabled: Boolean) : Dialog(activity) {
    /**
     * Declared above init so it exists when init adds it; Kotlin runs initializers and init blocks
     * in order.
     */
    private val agreeButton = Button(activity).apply { text = "同意" }

    init {
        // A view kept by the host may still sit in an earlier, dismissed dialog.
        (view.parent as? ViewGroup)?.removeView(view)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(view)
        root.addView(agreeButton)
        setContentView(root)
        // Only the type equal to cancelableType closes with back; any other type stays until
        // answered.
        setCancelable(type == PrivacyPolicyImpl.cancelableType)
    }

    fun setOnAgreeClickListener(listener: () -> Unit) {
        // Replaces any earlier listener; the dialog is not dismissed here, so the listener has to
        // do that.
        agreeButton.setOnClickListener { listener() }
    }
}
