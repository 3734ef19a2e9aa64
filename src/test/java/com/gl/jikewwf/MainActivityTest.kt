package com.gl.jikewwf

import android.app.AppOpsManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Properties

/**
 * The start: `mvn -q test -Dtest=MainActivityTest` launches MainActivity, prints the texts the
 * screen shows and writes its screenshot to start.png in the build dir (or -Dstart.dir).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    /**
     * This collects the texts in drawing order. A hidden view cuts off its whole subtree, since
     * none of its children can be shown.
     */
    private fun texts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    @Test
    fun startShowsTheTrafficScreen() {
        // as on a fresh install: usage access not yet granted
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This runs what the first frame posted, so the texts and the decor's size are final.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val shown = mutableListOf<String>()
        texts(decor, shown)
        shown.forEach(::println)
        // until usage access is granted, the traffic screen offers to turn it on
        assertTrue(shown.toString(), "开启数据统计" in shown)

        // createBitmap throws on a zero width or height, so this needs the decor laid out.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // the build dir: where the build put the resources Robolectric reads
        val config = Properties().apply {
            // The file is read before the -Dstart.dir check, so without it the test fails even
            // when a dir is given.
            ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties").use(::load)
        }
        val dir = System.getProperty("start.dir") ?: File(config.getProperty("android_resource_apk")).parent
        // PNG is lossless, so the quality 100 is ignored.
        File(dir, "start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
