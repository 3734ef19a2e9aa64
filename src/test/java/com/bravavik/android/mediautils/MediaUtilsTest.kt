/*
 * Checks the Kotlin extension helpers: md5, file name from a URL, index bounds, reading a stream
 * to bytes, class lookup by name, main-process check, immutable PendingIntent, duration formatting
 * and toast posting.
 */
package com.bravavik.android.mediautils

import android.os.Looper
import java.io.ByteArrayInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {

    @Test
    fun utilitiesWork() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".md5())
        // The name is the last path segment with query and fragment dropped; a URL ending in "/"
        // has none, so the result is null.
        assertEquals("song-1.mp3", "http://h/x/song-1.mp3?a=1#t".getFileNameFromUrl())
        assertNull("http://h/x/".getFileNameFromUrl())
        assertTrue(1.isValidIndex(listOf(0, 1)))
        assertFalse(2.isValidIndex(listOf(0, 1)))
        // A null list never holds a valid index.
        assertFalse(0.isValidIndex<Int>(null))
        // it.toByte() wraps past 127, so the 5000 bytes vary and any lost or reordered chunk would
        // fail the array comparison.
        val bytes = ByteArray(5000) { it.toByte() }
        assertArrayEquals(bytes, ByteArrayInputStream(bytes).readAsBytes())
        assertEquals(String::class.java, "java.lang.String".loadClass())
        assertNull("no.such.Type".loadClass())
        assertTrue(RuntimeEnvironment.getApplication().isMainProcess())
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getPendingIntent(1, "a")).isImmutable)
    }

    @Test
    fun formatDurationRoundsIntoMinutes() {
        // Seconds are rounded before splitting. 59,500 ms is 59.5 s, which rounds to 60 s, giving
        // "01:00", while 59,499 ms stays at 59 s. 124,600 ms rounds to 125 s, giving "02:05".
        // Int.MAX_VALUE ms rounds to 2,147,484 s, which is 35791 min 24 s. Minutes grow past two
        // digits and are not carried into hours.
        assertEquals("01:00", 59_500.formatDuration())
        assertEquals("01:00", 59_500L.formatDuration())
        assertEquals("02:05", 124_600.formatDuration())
        assertEquals("00:59", 59_499L.formatDuration())
        assertEquals("35791:24", Int.MAX_VALUE.formatDuration())
    }

    @Test
    fun showToastIsPostedToMainThread() {
        // showToast posts the toast, so nothing appears until the main looper is idled.
        RuntimeEnvironment.getApplication().showToast("hi")
        assertNull(ShadowToast.getLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
    }
}
