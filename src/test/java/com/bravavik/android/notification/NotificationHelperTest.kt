/*
 * Checks NotificationHelper built with a channel, a title and remote views. notify posts under id
 * 7 with the title. updateImage reposts under the same id with the bitmap in iv_img.
 * startForeground puts a service in the foreground with the helper's own notification.
 */
package com.bravavik.android.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.gl.jikewwf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Minimal unbindable service that only serves as the target of startForeground.
 */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?) = null
}

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    @Test
    fun postsRepostsWithTheImageAndRunsAServiceInTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        val helper = NotificationHelper.Builder(app, manager, "c", "channel", R.mipmap.icon_launcher)
            .setTitle("title").withRemoteViews().build()
        helper.notify(7)
        // "android.title" is the Notification extras key that holds the content title.
        assertEquals("title", shadowOf(manager).getNotification(7).extras.getCharSequence("android.title"))

        helper.updateImage(7, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888))
        // The content RemoteViews are applied into a throwaway FrameLayout, so the check sees what
        // the notification would render. Width 3 matches the bitmap just passed.
        val shown = shadowOf(manager).getNotification(7).contentView.apply(app, FrameLayout(app))
        assertEquals(3, (shown.findViewById<ImageView>(R.id.iv_img).drawable as BitmapDrawable).bitmap.width)

        val service = Robolectric.setupService(ForegroundService::class.java)
        helper.startForeground(service, 7)
        // assertSame requires the exact object the helper holds, not a rebuilt one.
        assertSame(helper.notification, shadowOf(service).lastForegroundNotification)
    }
}
