package com.android.sdk.oun.ui

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Tells that the policy must be agreed to go on; its confirm button closes it and runs the
 * confirm listener. privacyEnabled is the setting it was raised under.
 */
class PolicyUnAgreeDialog(activity: Activity, privacyEnabled: Boolean) : Dialog(activity) {
    private val confirmButton = Button(activity).apply { text = "确定" }

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(TextView(activity).apply { text = "需要同意隐私政策后才能继续使用" })
        root.addView(confirmButton)
        // Cancelable by default, so back closes it without running the confirm listener.
        setContentView(root)
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        confirmButton.setOnClickListener {
            // Dismissed before the listener runs, so the listener finds it already closed.
            dismiss()
            listener()
        }
    }
}
