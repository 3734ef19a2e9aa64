/*
 * Drives NetSpeedView on the main looper's virtual clock. The window is made visible and the
 * Lottie composition awaited so the trophy can play. Frames are then tied to the looper, so idle()
 * moves timers and animations together. One run of setNetSpeedData is traced from its immediate
 * texts, through the delayed start, to the end texts and the finish callback. A second run is
 * cancelled midway, and its finish callback never arrives while the trophy stops.
 */
package com.zm.module.clean.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gl.jikewwf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetSpeedViewTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun speedUpRunsToTheEndAndCancels() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NetSpeedView(activity)
        activity.setContentView(view)
        // the window as the system shows it (Robolectric leaves the app invisible), so Lottie plays
        ReflectionHelpers.callInstanceMethod<Unit>(activity.window.decorView.parent, "handleAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        val trophy = view.findViewById<LottieAnimationView>(R.id.lottie_trophy)
        // the layout's animation loads off the main thread
        val deadline = System.currentTimeMillis() + 5000
        // Sleeping lets the loader thread work, and idling at zero runs a result it has posted to
        // the main looper; after 5 s the loop goes on without a composition.
        while (trophy.composition == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle(0)
        }
        ShadowChoreographer.setPaused(true) // frames follow the looper's clock
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        var started = 0
        val finished = mutableListOf<String>()

        view.setNetSpeedData(2.0f, 0.3f, 200, 1000, { started++ }, { finished += it })
        // The added speed is the base times the ratio: 2.0 × 0.3 = 0.6.
        assertEquals(listOf("2.0", "0.6"), listOf(text(R.id.tv_curSpeed), text(R.id.tv_addSpeed)))
        idle(100)
        assertEquals(0, started) // the start waits for the delay
        idle(700)
        assertEquals(1, started)
        assertEquals(view.MSG_DOING, text(R.id.tv_net_desc))
        idle(1500)
        // End speed is 2.0 + 0.6 = 2.6, and the ratio 0.3 shows as +30.0%.
        assertEquals(listOf("2.6", "+30.0%"), listOf(text(R.id.tv_endSpeed), text(R.id.tv_add_percent)))
        assertEquals(View.VISIBLE, trophy.visibility)
        assertTrue(trophy.isAnimating)
        assertEquals(listOf("优化后速度+30.0%"), finished)

        view.setNetSpeedData(2.0f, 0.3f, 0, 1000, {}, { finished += it })
        idle(500)
        view.cancelAnimations()
        idle(2000)
        // Cancelled 500 ms in, the second run never reports, so the list still holds only the
        // first run's message.
        assertEquals(1, finished.size)
        assertFalse(trophy.isAnimating)
    }
}
