/*
 * Shows a privacy-policy dialog built from a caller-supplied view and sends the user's agree tap
 * either to completion or to a second refusal dialog. Configuration lives in the companion object
 * and is shared by every instance. The view, the privacy flag and the callback must be set through
 * the update methods before showPolicyDialog, which does nothing while policyView is null. On
 * agreement the dialog closes, the callback and EventCenter receive true, and a report event is
 * sent. On refusal the second dialog appears, and confirming it closes and forgets the policy
 * dialog.
 */
package com.android.sdk.oun.impl

import android.app.Activity
import android.view.View
import com.android.sdk.oun.events.EventCenter
import com.android.sdk.oun.ui.PolicyDialog
import com.android.sdk.oun.ui.PolicyUnAgreeDialog
import com.android.sdk.oun.utils.LauncherSP
import com.bravavik.android.callback.AgreeCallback
import com.bravavik.android.policy.PolicyEvents
import com.bravavik.android.report2.EventReporter

class PrivacyPolicyImpl {

    private var policyDialog: PolicyDialog? = null
    private var unAgreeDialog: PolicyUnAgreeDialog? = null

    /**
     * 展示隐私协议弹窗
     */
    fun showPolicyDialog(context: Activity) {
        // Skips while a dialog is on screen, so repeated calls don't stack dialogs; a dismissed
        // but still referenced dialog is replaced by a new one.
        if (policyDialog == null || !policyDialog!!.isShowing) {
            val type = dialogType

            if (policyView != null) {
                policyDialog = PolicyDialog(context, policyView!!, type, privacyEnabled)

                // With dialogType 0 and cancelableType 1 the comparison is false, so as written
                // touches outside the dialog never cancel it.
                if (type == cancelableType) {
                    policyDialog!!.setCanceledOnTouchOutside(true)
                } else {
                    // 触摸外部不可取消
                    policyDialog!!.setCanceledOnTouchOutside(false)
                }

                policyDialog?.setOnAgreeClickListener {
                    // When privacyEnabled is true and no callback is set, the elvis yields false
                    // and the refusal dialog opens; when privacyEnabled is false, agreement is
                    // accepted without asking the callback.
                    val agree = if (privacyEnabled) callback?.canAgree() ?: false else true
                    if (!agree) {
                        showUnAgreeDialog(context)
                    } else {
                        policyDialog?.dismiss()
                        callback?.onAgreeResult(true)
                        EventCenter.notifyAgreeResult(true)
                        EventReporter.reportSplashAgreeDone()
                    }
                }
                policyDialog?.show()

            }
        }
    }

    /**
     * 不同意   弹框
     */
    private fun showUnAgreeDialog(context: Activity) {
        // Built once and then reused, so it keeps the Activity and the privacyEnabled value from
        // its first call.
        if (unAgreeDialog == null) {
            unAgreeDialog = PolicyUnAgreeDialog(context, privacyEnabled)
            unAgreeDialog!!.setCanceledOnTouchOutside(false)
            unAgreeDialog?.setOnConfirmListener {
                dismissPolicyDialog()
            }
        }
        unAgreeDialog?.show()
    }

    fun dismissPolicyDialog() {
        policyDialog?.dismiss()
        // Clearing the reference makes the next showPolicyDialog build a fresh dialog.
        policyDialog = null
    }

    companion object {
        var listener: PolicyEvents.Listener? = null

        var callback: AgreeCallback? = null
        var privacyEnabled: Boolean = true

        val dialogType = 0
        val cancelableType = 1

        fun noopPolicyView(v: View?) = Unit

        fun resetPolicyView(v: View?) = noopPolicyView(v)

        fun bindPolicyView(view: View) = resetPolicyView(view)

        var policyView: View? = null

        fun updatePolicyView(view: View) {
            policyView = view
        }

        fun updatePrivacyEnabled(enabled: Boolean) {
            privacyEnabled = enabled
        }

        fun updateListener(newListener: PolicyEvents.Listener?) {
            listener = newListener
        }

        fun hasStoredAgreement(): Boolean = LauncherSP.isPolicyAgreed()

        fun updateCallback(newCallback: AgreeCallback) {
            callback = newCallback
        }
    }
}
