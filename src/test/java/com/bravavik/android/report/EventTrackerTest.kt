/*
 * Checks that each EventTracker helper posts one JSON body to the URL given to Report.init, with
 * the keys en, sub_en and params. Seven responses are queued, one per call. sent waits up to five
 * seconds for the next request, requires it to be a POST to /report and returns its body.
 */
package com.bravavik.android.report

import com.bravavik.android.report2.Report
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun sent(): String {
        // If no request arrives within five seconds, !! throws and fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /report", "${request.method} ${request.path}")
        return request.body.readUtf8()
    }

    @Test
    fun eventsReachReportServerAsBuilt() {
        repeat(7) { server.enqueue(MockResponse()) }
        Report.init(RuntimeEnvironment.getApplication(), server.url("/report").toString())

        // A null in the list is sent as JSON null, not dropped.
        EventTracker.reportEvent("ev", "a", listOf("x", null))
        assertEquals("""{"en":"ev","sub_en":"a","params":["x",null]}""", sent())
        EventTracker.reportEventPair("ev", "b", "x")
        // A single value is sent as two params with a trailing null; reportYk does the same below,
        // while reportSimple and reportFd send an empty array.
        assertEquals("""{"en":"ev","sub_en":"b","params":["x",null]}""", sent())
        EventTracker.reportSimple("ev", "c")
        assertEquals("""{"en":"ev","sub_en":"c","params":[]}""", sent())
        EventTracker.reportOnList("d", listOf("x"))
        // reportOnList always uses en "on", with the list as params.
        assertEquals("""{"en":"on","sub_en":"d","params":["x"]}""", sent())
        EventTracker.reportEventArray("ev", "e", "x", "y")
        assertEquals("""{"en":"ev","sub_en":"e","params":["x","y"]}""", sent())
        EventTracker.reportYk("f", "x")
        // en comes from SourceCodes.codeYk, not from a literal.
        assertEquals("""{"en":"${SourceCodes.codeYk}","sub_en":"f","params":["x",null]}""", sent())
        EventTracker.reportFd("g")
        assertEquals("""{"en":"fd","sub_en":"g","params":[]}""", sent())
    }
}
