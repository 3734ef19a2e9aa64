/*
 * Robolectric test of ActivityStackManager's stack through push, remove and the finishing calls.
 * It uses activities created without running their lifecycle, so only explicit pushes fill the
 * stack.
 */
package com.bravavik.android.activity

import android.app.Activity
import android.app.ListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Stack

@RunWith(RobolectricTestRunner::class)
class ActivityStackManagerTest {

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).get()

    @Test
    fun stackFollowsPushRemoveAndFinish() {
        val manager = ActivityStackManager.instance!!
        // The manager is a shared instance, and a fresh stack keeps other tests' activities out.
        manager.setActivityStack(Stack())
        val a = open(Activity::class.java)
        val b = open(ListActivity::class.java)
        val c = open(ListActivity::class.java)
        listOf(a, b, c).forEach { manager.pushActivity(it) }
        assertSame(c, manager.getTopActivity())

        manager.removeActivity(c)
        assertSame(b, manager.getTopActivity())
        // Removing only drops the activity from the stack; it does not finish it.
        assertFalse(c.isFinishing)

        // b is the only ListActivity left on the stack, so only a remains.
        manager.finishActivity(ListActivity::class.java)
        assertTrue(b.isFinishing)
        assertEquals(listOf(a), manager.getActivityStack())

        val d = open(ListActivity::class.java)
        val e = open(Activity::class.java)
        listOf(d, e).forEach { manager.pushActivity(it) }
        // This finishes d, a ListActivity, yet keeps a and e, whose class is exactly Activity, so
        // matching here is by exact class rather than subtype.
        manager.finishOtherActivities(Activity::class.java)
        assertTrue(d.isFinishing)
        assertEquals(listOf(a, e), manager.getActivityStack())

        manager.finishAllActivities()
        assertTrue(a.isFinishing && e.isFinishing)
        assertTrue(manager.getActivityStack()!!.isEmpty())
    }
}
