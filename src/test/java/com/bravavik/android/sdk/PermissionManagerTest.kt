/*
 * Checks that PermissionManager asks only for permissions not yet granted, calls back once the
 * system answers, and calls back at once when nothing is missing. It covers the explicit list, the
 * list stored by setPermissions, and a Fragment host. answerLastRequest answers each request with
 * denials, showing that the callback does not wait for grants. answers counts callbacks across
 * every step.
 */
package com.bravavik.android.sdk

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.sdk.oun.PermissionEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val phone = PermissionEntity(1, Manifest.permission.READ_PHONE_STATE)
    private val notifications = PermissionEntity(1, Manifest.permission.POST_NOTIFICATIONS)
    /**
     * A running total; each expected callback adds one.
     */
    private var answers = 0

    /** Denies the last system request and gives back what it asked for */
    private fun answerLastRequest(): List<String> {
        val request = shadowOf(activity).lastRequestedPermission
        // Every permission is denied, so each callback below fires on any answer, not only on a
        // grant.
        val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        return request.requestedPermissions.toList()
    }

    @Test
    fun asksForMissingPermissionsAndCallsBackOnceAnswered() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // POST_NOTIFICATIONS is granted first, so only READ_PHONE_STATE is requested, and the
        // callback waits for the answer.
        PermissionManager.requestPermissions(activity, listOf(phone, notifications)) { answers++ }
        assertEquals(0, answers)
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), answerLastRequest())
        assertEquals(1, answers)
        // Nothing is missing, so the callback runs at once without a new request.
        PermissionManager.requestPermissions(activity, listOf(notifications)) { answers++ }
        assertEquals(2, answers)

        PermissionManager.setPermissions(listOf(PermissionEntity(2, Manifest.permission.CAMERA), phone))
        PermissionManager.requestPermission(activity) { answers++ }
        // From the stored list, only READ_PHONE_STATE is requested here, although it was denied
        // before; the CAMERA entity is not asked for.
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), answerLastRequest())
        assertEquals(3, answers)

        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it has a host before the request; the
        // request is recorded on the activity's shadow.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        PermissionManager.requestPermissionsForFragment(fragment, listOf(PermissionEntity(2, Manifest.permission.CAMERA))) { answers++ }
        assertEquals(listOf(Manifest.permission.CAMERA), answerLastRequest())
        assertEquals(4, answers)
    }
}
