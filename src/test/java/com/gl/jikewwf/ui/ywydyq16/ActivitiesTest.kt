/*
 * Starts each of three activities through setup and checks that its content view's first child is
 * a visible FrameLayout with a solid white background.
 */
package com.gl.jikewwf.ui.ywydyq16

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {

    @Test
    fun eachActivityStartsAndShowsItsLayout() {
        // Adding a class to this list puts it under the same check; simpleName in the message
        // names the one that fails.
        for (cls in listOf(Zlynxeb30Activity::class.java, Zosezxb49Activity::class.java, Ztqzot19Activity::class.java)) {
            val activity: Activity = Robolectric.buildActivity(cls).setup().get()
            // each layout is one white FrameLayout
            val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            assertTrue(cls.simpleName, root is FrameLayout && root.isShown)
            // The cast throws ClassCastException if the background is anything but a
            // ColorDrawable, which also fails the test.
            assertEquals(Color.WHITE, (root.background as ColorDrawable).color)
        }
    }
}
