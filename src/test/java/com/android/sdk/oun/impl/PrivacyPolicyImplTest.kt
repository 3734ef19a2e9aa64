/*
 * Robolectric tests of PrivacyPolicyImpl's policy dialog, driven through its static setters. setUp
 * clears the policy view, enables privacy, and installs a callback and a listener that record what
 * happens. Each test then clicks the button laid out after a dialog's content.
 */
package com.android.sdk.oun.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravavik.android.callback.AgreeCallback
import com.bravavik.android.policy.PolicyEvents
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyImplTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val policyView = TextView(activity)
    private val impl = PrivacyPolicyImpl()
    private val agreeResults = mutableListOf<Boolean>()
    private var canAgree = true
    private var listenerAgreements = 0

    @Before
    fun setUp() {
        // These settings are static, so each test resets them rather than inherit the previous
        // test's values.
        PrivacyPolicyImpl.policyView = null
        PrivacyPolicyImpl.updatePrivacyEnabled(true)
        PrivacyPolicyImpl.updateCallback(object : AgreeCallback {
            // Read at each call, so a test can set canAgree before clicking.
            override fun canAgree() = canAgree
            override fun onAgreeResult(agreed: Boolean) {
                agreeResults += agreed
            }
        })
        PrivacyPolicyImpl.updateListener(object : PolicyEvents.Listener {
            override fun onAgreementPloic() {
                listenerAgreements++
            }
        })
    }

    /** Clicks the button placed under a dialog's content (agree, confirm) */
    private fun clickButtonUnder(content: View) = (content.parent as ViewGroup).getChildAt(1).performClick()

    @Test
    fun agreeingClosesTheDialogAndStoresTheAgreement() {
        impl.showPolicyDialog(activity)
        // Without a policy view no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())

        PrivacyPolicyImpl.updatePolicyView(policyView)
        impl.showPolicyDialog(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        clickButtonUnder(policyView)
        assertFalse(dialog.isShowing)
        // One agree click gives exactly one true result, a stored agreement and one listener call.
        assertEquals(listOf(true), agreeResults)
        assertTrue(PrivacyPolicyImpl.hasStoredAgreement())
        assertEquals(1, listenerAgreements)
    }

    @Test
    fun refusalDialogConfirmClosesThePolicyDialog() {
        // A refusing callback turns the agree click into a second, refusal dialog shown over the
        // policy one.
        canAgree = false
        PrivacyPolicyImpl.updatePolicyView(policyView)
        impl.showPolicyDialog(activity)
        val policy = ShadowDialog.getLatestDialog()
        clickButtonUnder(policyView)
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue(refusal !== policy && refusal.isShowing && policy.isShowing)
        // The refusal dialog's root is the first child of its content frame; the root's first
        // child is the content, and that child's sibling is the confirm button.
        val refusalRoot = refusal.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        clickButtonUnder(refusalRoot.getChildAt(0))
        assertFalse(policy.isShowing || refusal.isShowing)
        // Confirming the refusal closes both dialogs but reports no result and stores nothing.
        assertTrue(agreeResults.isEmpty())
        assertFalse(PrivacyPolicyImpl.hasStoredAgreement())
    }
}
