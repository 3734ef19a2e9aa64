/*
 * Checks how SdkController ties together keep-alive, the battery optimization dialog, report
 * events and its status queries. setUp starts a fail-fast MockWebServer, resets the static state
 * of Report, BatteryOptimizer, ServiceController and the activity stack, and binds the controller
 * to the Application. tearDown clears the detection flag and the status. reports collects the next
 * n report bodies as a set, because their order is not fixed. The three tests cover init gating on
 * Report and policy, dialog throttling, and the state queries.
 */
package com.bravavik.android.sdk

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.os.PowerManager
import android.provider.Settings
import com.android.sdk.oun.utils.LauncherSP
import com.bravavik.android.activity.ActivityStackManager
import com.bravavik.android.api.ConfigListener
import com.bravavik.android.config.SdkConfig
import com.bravavik.android.detection.DetectionManager
import com.bravavik.android.device.DeviceIdCache
import com.bravavik.android.dialog.PermissionDialog
import com.bravavik.android.power.BatteryOptimizer
import com.bravavik.android.report2.Report
import com.bravavik.android.service.ServiceController
import com.geek.detection.DetectionEntry
import com.magic.kd.BHPro
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SdkControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // answer each report at once: OkHttp holds more than five unanswered posts back
        (server.dispatcher as QueueDispatcher).setFailFast(true)
        server.start()
        // The SDK's singletons outlive a test: start each one from a fresh process' state.
        Report::class.java.getDeclaredField("url").apply { isAccessible = true }.set(Report, null)
        BatteryOptimizer.cachedEnabledState = -1
        ServiceController.stopAll()
        // Clearing the stack keeps isReady and the dialog interval from seeing pages left by
        // earlier tests.
        ActivityStackManager.instance!!.getActivityStack()!!.clear()
        SdkController.initContext(app)
    }

    @After
    fun tearDown() {
        // These flags are static and set by the tests, so they are reset for the next one.
        DetectionEntry.active = false
        SdkController.setStatus(0)
        server.shutdown()
    }

    /** The next [n] reports as "en sub_en params", in any order */
    private fun reports(n: Int): Set<String> = (1..n).map {
        // JSONArray prints compactly, for example ["0"], which is the form the expected strings
        // use.
        val json = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        "${json.getString("en")} ${json.getString("sub_en")} ${json.getJSONArray("params")}"
    }.toSet()

    private fun ignoreBatteryOptimization() =
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)

    @Test
    fun initStartsKeepAliveOnlyWithReportingAndReleaseStopsIt() {
        // The CHANNEL meta-data is placed in the package's application info before init reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("CHANNEL", "ch7") }
        // Without Report.init, init leaves BatteryOptimizer unavailable and does not copy the
        // channel into BHPro.
        SdkController.init()
        assertFalse(BatteryOptimizer.isAvailable)
        assertNotEquals("ch7", BHPro.channel)

        Report.init(app, server.url("/r").toString())
        // Once reporting has a URL, init makes BatteryOptimizer available and copies "ch7" into
        // BHPro.channel.
        SdkController.init()
        assertTrue(BatteryOptimizer.isAvailable)
        assertEquals("ch7", BHPro.channel)
        assertFalse(BHPro.enabled) // policy not agreed yet

        LauncherSP.setPolicyAgreed(true)
        SdkController.init()
        assertTrue(BHPro.enabled)
        BHPro.setEnable(false)
        SdkController.init() // canBHPro unchanged: not pushed again
        assertFalse(BHPro.enabled)

        SdkController.release()
        // release turns BatteryOptimizer off; with the policy no longer agreed, updateConfig must
        // leave BHPro disabled.
        assertFalse(BatteryOptimizer.isAvailable)
        LauncherSP.setPolicyAgreed(false)
        BatteryOptimizer.updateConfig()
        assertFalse(BHPro.enabled)
    }

    @Test
    fun showDialogAsksOncePerIntervalAndFinishReportsTheState() {
        Report.init(app, server.url("/r").toString())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stack = ActivityStackManager.instance!!
        stack.removeActivity(activity) // no page open: 2 h apart
        // After six minutes of idling, the 5 min interval has passed but the 2 h one has not, so
        // this call starts no settings screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6))
        SdkController.showDialog(activity, 7, null, "msg")
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        stack.pushActivity(activity) // a page open: 5 min apart
        // With a page open, six minutes exceeds 5 min, so the dialog shows and the settings
        // request goes out with request code 7 and two reports.
        SdkController.showDialog(activity, 7, null, "msg")
        assertTrue(PermissionDialog.getDialog()!!.isShowing)
        assertEquals("设备权限使用说明", PermissionDialog.getTitleView()!!.text.toString())
        assertEquals("msg", PermissionDialog.getMessageView()!!.text.toString())
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.action)
        assertEquals(7, request.requestCode)
        assertEquals(setOf("boau cs [\"0\"]", "boau ca []"), reports(2))

        // An immediate repeat falls inside the 5 min interval and starts nothing.
        SdkController.showDialog(activity, 7, "t", "m")
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        LauncherSP.setLastBatteryRequestTime(Duration.ofDays(10).toMillis()) // stored before a reboot
        // A stored time far ahead of the current clock does not block the request, so code 8 goes
        // out.
        SdkController.showDialog(activity, 8, "t", "m")
        assertEquals(8, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertEquals(setOf("boau cs [\"0\"]", "boau ca []"), reports(2))

        ignoreBatteryOptimization()
        // With optimization ignored, finishActivity dismisses the dialog and reports the state as
        // "1" together with an agr event.
        SdkController.finishActivity(activity)
        assertFalse(PermissionDialog.getDialog()!!.isShowing)
        assertEquals(setOf("boau cs [\"1\"]", "boau agr []"), reports(2))
    }

    @Test
    fun configStatusAndStateQueries() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The elapsed time counts from a start point set in setUp, so idling 1500 ms yields
        // exactly 1500.
        assertEquals(1500L, SdkController.getElapsedTime())

        val config = SdkConfig()
        val listener = object : ConfigListener {}
        // setConfig throws, yet it has already stored both the config and the listener.
        assertThrows(Throwable::class.java) { SdkController.setConfig(config, listener) }
        assertSame(config, SdkController.getConfig())
        assertSame(listener, SdkController.getConfigListener())
        SdkController.setStatus(1)
        // runChecks follows the status: 1 gives true and 0 gives false.
        assertTrue(SdkController.runChecks())
        SdkController.setStatus(0)
        assertFalse(SdkController.runChecks())

        assertFalse(SdkController.checkPermissions())
        ignoreBatteryOptimization()
        // checkPermissions becomes true only once battery optimization is ignored.
        assertTrue(SdkController.checkPermissions())

        // The flag is cleared before init so isRegistered reads this app's store; it turns true
        // once a unique device id is saved.
        DeviceIdCache.initialized = false
        DeviceIdCache.init(app, "q")
        assertFalse(SdkController.isRegistered())
        DeviceIdCache.saveValue(DeviceIdCache.KEY_UNIQUE_DEVICE_ID, "udi1")
        assertTrue(SdkController.isRegistered())

        // The stack was cleared in setUp; building and setting up an activity is enough to make
        // isReady true.
        assertFalse(SdkController.isReady())
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(SdkController.isReady())

        assertTrue(SdkController.isConnected())
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With no active network, isConnected is false.
        assertFalse(SdkController.isConnected())

        // With DetectionEntry.active false, the controller is neither supported nor active and the
        // ratio is baseRatio; setting it true flips every check and the ratio becomes maxRatio.
        assertFalse(SdkController.isSupported() || SdkController.isActive())
        assertEquals(DetectionManager.baseRatio(), SdkController.getRatio())
        DetectionEntry.active = true
        assertTrue(SdkController.isActive() && SdkController.isSupported() && SdkController.isMonitoring())
        assertTrue(SdkController.isDetectionEnabled())
        assertEquals(DetectionManager.maxRatio(), SdkController.getRatio())
    }
}
