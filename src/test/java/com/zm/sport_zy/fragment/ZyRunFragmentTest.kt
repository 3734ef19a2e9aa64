/*
 * Tests the mobile network panels of MainActivity, with two shadows replacing system services.
 * ReportingConnectivityShadow delivers the current default network as soon as a callback
 * registers, and StatsShadow answers device usage queries with fixed mobile byte counts. Each test
 * starts from freshDevice, which puts the clock on or after the 15th, supplies a network stats
 * binder and denies usage access. A test may then grant access with a month quota before launch()
 * builds the activity. Network events go through report(), and time moves only through idle(), so
 * the one-second speed loop, dialogs, toasts and started activities are checked step by step.
 */
package com.zm.sport_zy.fragment

import android.app.AppOpsManager
import android.app.Dialog
import android.app.NotificationManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.INetworkStatsService
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bravavik.android.network.TrafficUtils
import com.gl.jikewwf.MainActivity
import com.gl.jikewwf.R
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Calendar

/** Reports the default network, if there is one, at registration, as the system does. */
@Implements(ConnectivityManager::class)
class ReportingConnectivityShadow : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
        super.registerDefaultNetworkCallback(callback)
        // Reporting right after the callback is recorded puts the app's first state inside the
        // register call itself; with no active network nothing is delivered.
        activeNetwork?.let { callback.onCapabilitiesChanged(it, getNetworkCapabilities(it)) }
    }
}

/** Mobile usage: 1.5 GiB since the month start, 100 MiB since the day start. */
@Implements(NetworkStatsManager::class)
class StatsShadow {
    @Implementation
    fun querySummaryForDevice(type: Int, subscriberId: String?, start: Long, end: Long): NetworkStats.Bucket =
        NetworkStats.Bucket().also {
            // The month query is told apart by a start equal to TrafficUtils.getMonthStartTime();
            // any other start, such as the day's, gets 100 MiB.
            val mib = if (start == TrafficUtils.getMonthStartTime()) 1536L else 100L
            // Received and sent bytes together come to exactly the MiB count, e.g. 1536 × 1024 ×
            // 1024 = 1,610,612,736 bytes for the month.
            ReflectionHelpers.setField(it, "mRxBytes", mib * 1024 * 1024 - 1000)
            ReflectionHelpers.setField(it, "mTxBytes", 1000L)
        }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReportingConnectivityShadow::class, StatsShadow::class])
class ZyRunFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(ConnectivityManager::class.java)
    private lateinit var activity: MainActivity

    @Before
    fun freshDevice() {
        // the 15th, so the day and the month start differ
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 15) }.timeInMillis
        // The clock only moves forward to the 15th; a later day of the month already differs from
        // its first day.
        if (day > System.currentTimeMillis()) SystemClock.setCurrentTimeMillis(day)
        // With a binder registered for the stats service, NetworkStatsManager can be obtained, and
        // its querySummaryForDevice goes to StatsShadow.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java,
            ReflectionHelpers.createNullProxy(INetworkStatsService::class.java))
        // Every test begins without usage access; grantUsage turns it on.
        usageAccess(AppOpsManager.MODE_IGNORED)
    }

    private fun launch() {
        // setup() takes the activity through create, start and resume, and the idle then runs what
        // those steps queued.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * idleFor moves the looper's clock forward by ms and runs each task that falls due; 0 runs
     * only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * The image must hold a GradientDrawable with a colour set, or the cast or !! throws.
     */
    private fun color(id: Int) = (activity.findViewById<ImageView>(id).drawable as GradientDrawable).color!!.defaultColor
    private fun click(id: Int) = activity.findViewById<View>(id).let {
        assertTrue("a user can tap only what is shown", it.isShown)
        it.performClick()
    }
    private fun caps(transport: Int) = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addTransportType(transport)
    }

    /**
     * Every registered network callback gets the event, then the looper runs so that work queued
     * by the callbacks reaches the views.
     */
    private fun report(action: (ConnectivityManager.NetworkCallback) -> Unit) {
        shadowOf(cm).networkCallbacks.forEach(action)
        idle()
    }

    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    private fun grantUsage(month: Long) {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        getSp(app).edit().putLong("month_net", month).apply()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun statePanelFollowsTheNetworkWithOneSpeedLoop() {
        // Cellular capabilities are set before launch, so the shadow reports mobile data during
        // registration.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps(NetworkCapabilities.TRANSPORT_CELLULAR))
        launch()
        // the first state arrives at register(): the listener must already be set
        assertEquals("当前移动数据已连接", text(R.id.tv_isconnected))
        assertEquals(activity.getColor(R.color.colorConnected), color(R.id.iv_isconnected))

        // This is the second cellular report. Over 3500 ms a single loop updates three times, and
        // a second loop started by this report would raise the count.
        report { it.onCapabilitiesChanged(cm.activeNetwork!!, caps(NetworkCapabilities.TRANSPORT_CELLULAR)) }
        var changes = 0
        activity.findViewById<TextView>(R.id.tv_download_speed).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { changes++ }
        })
        idle(3500)
        assertEquals("one update a second, after two connects", 3, changes)
        // Speeds show two decimals, with the unit either KB/s or MB/s.
        assertTrue(text(R.id.tv_download_speed).matches(Regex("\\d+\\.\\d\\d")))
        assertTrue(text(R.id.tv_upload_unit).matches(Regex("[KM]B/s")))

        // For the mobile status, Wi-Fi counts as not connected, and the text changes within
        // report's idle.
        report { it.onCapabilitiesChanged(cm.activeNetwork!!, caps(NetworkCapabilities.TRANSPORT_WIFI)) }
        assertEquals("当前移动数据未连接", text(R.id.tv_isconnected))
        idle(1000)

        // The two seconds after the loss would bring two more updates if the loop still ran.
        report { it.onLost(cm.activeNetwork!!) }
        idle(2000)
        assertEquals(listOf("0", "0"), listOf(text(R.id.tv_download_speed), text(R.id.tv_upload_speed)))
        assertEquals(3 + 1 + 1, changes) // Wi-Fi's one update, then the zero, then no more
    }

    @Test
    fun usagePanelShowsMobileBytesAndWhatIsLeft() {
        grantUsage(month = 2)
        launch()
        // A month quota of 2 GB minus 1.5 GB used leaves 512.00 MB. Units step by 1024, so 1536
        // MiB shows as 1.50 GB and 100 MiB as 100.00 MB.
        val ids = listOf(
            R.id.tv_day_use, R.id.tv_dayuse_unit, R.id.tv_day_rest, R.id.tv_dayrest_unit,
            R.id.tv_month_use, R.id.tv_monthuse_unit, R.id.tv_month_rest, R.id.tv_monthrest_unit
        )
        // no day quota: the day is over it by its whole use
        assertEquals(listOf("100.00", "MB", "-100.00", "MB", "1.50", "GB", "512.00", "MB"), ids.map(::text))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_use).visibility)
    }

    @Test
    fun quotaDialogNeedsAccessThenSavesTheQuota() {
        launch()
        click(R.id.btn_change)
        // Without usage access the quota dialog does not open; only the toast appears.
        assertEquals("请先点击屏幕最下方按钮开启数据统计", ShadowToast.getTextOfLatestToast())

        grantUsage(month = 2)
        click(R.id.btn_change)
        val month = dialog().findViewById<EditText>(R.id.et_month)
        val day = dialog().findViewById<EditText>(R.id.et_day)
        // The dialog starts from the saved quotas: 2 for the month, and 0 for a day quota never
        // set.
        assertEquals(listOf("2", "0"), listOf(month.text.toString(), day.text.toString()))
        // An empty day and a month with more digits than a Long can hold are both refused with the
        // same toast, and the dialog stays open.
        for ((m, d) in listOf("2" to "", "99999999999999999999" to "1")) {
            month.setText(m)
            day.setText(d)
            dialog().findViewById<View>(R.id.tv_save).performClick()
            assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
            assertTrue(dialog().isShowing)
        }

        month.setText("5")
        day.setText("1")
        dialog().findViewById<View>(R.id.tv_save).performClick()
        assertFalse(dialog().isShowing)
        // Saving stores both quotas as longs in the prefs and closes the dialog.
        assertEquals(listOf(5L, 1L), listOf("month_net", "day_net").map { getSp(app).getLong(it, -1) })
        // The panel recomputes at once: 5 GB − 1.5 GB = 3.50 GB left this month, and 1024 MB − 100
        // MB = 924.00 MB left today.
        assertEquals(listOf("3.50", "GB", "924.00", "MB"),
            listOf(R.id.tv_month_rest, R.id.tv_monthrest_unit, R.id.tv_day_rest, R.id.tv_dayrest_unit).map(::text))

        click(R.id.btn_change)
        // Cancel also closes the dialog.
        dialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog().isShowing)
    }

    @Test
    fun usageAccessDialogOpensTheSettingsOnlyWithoutAccess() {
        launch()
        // Without access, tv_open_net shows a dialog whose confirm button opens the system's usage
        // access settings.
        click(R.id.tv_open_net)
        assertTrue(dialog().isShowing)
        dialog().findViewById<View>(R.id.tv_save).performClick()
        assertFalse(dialog().isShowing)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // nextStartedActivity removes each start it returns, so the null below means this second
        // tap started nothing.
        grantUsage(month = 0)
        click(R.id.tv_open_net)
        dialog().findViewById<View>(R.id.tv_save).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun startWithNoNetworkShowsUnconnectedAndHelpToasts() {
        // With no active network info the panel must show unconnected on its own, with no reported
        // state.
        shadowOf(cm).setActiveNetworkInfo(null) // no callback comes at register()
        grantUsage(month = 0)
        launch()
        assertEquals("当前移动数据未连接", text(R.id.tv_isconnected))
        assertNotEquals("help is not the status image", color(R.id.iv_isconnected), color(R.id.iv_help))
        // The help icon and the connection row each answer a tap with their own toast.
        click(R.id.iv_help)
        assertEquals("实时网速检测可能网速波动影响存在数据偏差，此为正常现象", ShadowToast.getTextOfLatestToast())
        click(R.id.cl_isconnected)
        assertEquals("请前去设置打开移动数据", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun firstShowPostsTheWifiNotificationWhoseTapOpensTheLauncher() {
        launch()
        // The notification is already posted right after launch, with no user action, and is
        // looked up by its id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2023)
        assertEquals("wifi_channel", notification.channelId)
        assertTrue("Android 12 refuses a PendingIntent without mutability", shadowOf(notification.contentIntent).isImmutable)
        assertEquals("您附近有新的可连wifi哦", notification.extras.getCharSequence("android.text").toString())

        // Sending the content intent and idling records a start of MainActivity on the
        // application.
        notification.contentIntent.send()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
