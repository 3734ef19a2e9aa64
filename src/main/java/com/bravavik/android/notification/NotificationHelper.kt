/*
 * Builds and posts a status-bar notification through either the platform Notification.Builder
 * (Android O and later) or NotificationCompat.Builder (older releases), picked once by SDK level.
 * Callers chain setters on NotificationHelper.Builder, which forward each value to whichever
 * builder exists, then call build() to register the channel, produce the Notification and wrap it
 * in a NotificationHelper. The helper posts that notification, attaches it to a foreground
 * Service, or swaps an image into a custom layout and re-posts it. The custom RemoteViews live in
 * companion fields, so every helper and builder in the process shares them.
 */
package com.bravavik.android.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bravavik.android.r0.FeatureFlags
import com.zm.libSettings.R

class NotificationHelper(private val builder: Builder) {

    /**
     * Copied from the builder in init so the helper can post without keeping its own reference to
     * the Context.
     */
    private val notificationManager: NotificationManager
    /**
     * Set by Builder.build() and replaced by each updateImage call, so notify and startForeground
     * always send the most recent build.
     */
    var notification: Notification? = null
        private set
    /**
     * Only one of these two builders is non-null, matching the branch the Builder constructor took
     * for the running SDK level.
     */
    private val platformBuilder: Notification.Builder?
    private val compatBuilder: NotificationCompat.Builder?
    init {
    notificationManager=builder.notificationManager
    notification=builder.notification
    this.platformBuilder=builder.platformBuilder
    this.compatBuilder=builder.compatBuilder
    }

    fun stopForeground(service: Service) {
        // Passing true removes the notification when the service leaves the foreground state.
        service.stopForeground(true)
    }

    fun notify(id: Int) {
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(id, notification)
    }


    fun startForeground(service: Service, id: Int) {
        // The id given here is the one later updates must reuse for the image change to replace
        // this notification.
        service.startForeground(id, notification)
    }





    /**
     * Calls buildRemoteViews first, which makes fresh RemoteViews from the layout and attaches
     * them to the builder. It then sets img on R.id.iv_img in the views for the current SDK tier,
     * rebuilds the notification and posts it under id. Each call therefore starts from a clean
     * layout rather than stacking changes on older views.
     */
    fun updateImage(id: Int, img: Bitmap) {
        builder.buildRemoteViews()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (bigContentViews != null) {
                bigContentViews!!.setImageViewBitmap(R.id.iv_img, img)
            }
            if (contentViews != null) {
                contentViews!!.setImageViewBitmap(R.id.iv_img,img)
            }
            notification=platformBuilder?.build()


        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // Uses the same feature-flag check as buildRemoteViews, so the expanded view is
                // only touched when that method created it for this tier.
                if (bigContentViews!=null&&!FeatureFlags.isCustomViewDisabled()){
                    bigContentViews?.setImageViewBitmap(R.id.iv_img, img)
                }
                contentViews?.setImageViewBitmap(R.id.iv_img, img)
                notification=compatBuilder?.build()

            }
            else {
                // Below Android N only the single legacy view exists, attached through setContent.
                legacyContentViews?.setImageViewBitmap(R.id.iv_img, img)
                notification=compatBuilder?.build()
            }

        }
        notificationManager.notify(id,notification)
    }

    class Builder(
        mContext: Context,
        manager: NotificationManager,
        mChannelId: String,
        channelName: String,
        smallIcon: Int
    ) {
        /**
         * Passed on to NotificationHelper and used by build() to register the channel.
         */
        val notificationManager: NotificationManager
        private val context: Context
        private val channelId: String
        /**
         * Created in init only on O and later; it is registered with the manager in build(), not
         * here.
         */
        private var channel: NotificationChannel?=null
        var platformBuilder: Notification.Builder?=null

        var compatBuilder: NotificationCompat.Builder? = null
   var notification: Notification? = null
        init {
            context = mContext
            notificationManager = manager
            channelId = mChannelId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NotificationChannel(
                    mChannelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                // On O and later the channel id is bound to the builder, so the channel must be
                // registered before the notification is posted.
                platformBuilder = createPlatformBuilder(mContext, mChannelId)
                platformBuilder?.setSmallIcon(smallIcon)
            } else {
                // Below O there is no channel, so the compat builder is made from the context
                // alone.
                compatBuilder = createCompatBuilder(mContext)
                compatBuilder?.setSmallIcon(smallIcon)
            }
        }

        /**
         * 配置channel时用
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun createPlatformBuilder(
            context: Context,
            channelId: String
        ): Notification.Builder {
            return Notification.Builder(context, channelId)
        }

        /**
         * 低版本Android
         */
        private fun createCompatBuilder(context: Context): NotificationCompat.Builder {
            return NotificationCompat.Builder(context)
        }

        /**
         * 配置通知下拉布局（系统自带）部分内容
         */

        fun setTitle(title: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setContentTitle(title)
            } else {
                compatBuilder?.setContentTitle(title)
            }
            return this
        }
        fun setOnlyAlertOnce(onlyAlertOnce:Boolean): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setOnlyAlertOnce(onlyAlertOnce)
            } else {
                compatBuilder?.setOnlyAlertOnce(onlyAlertOnce)
            }
            return this
        }

        fun setWhen(w:Long): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setWhen(w)
            } else {
                compatBuilder?.setWhen(w)
            }
            return this
        }
        fun setTicker(tickerText: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setTicker(tickerText)
            } else {
                compatBuilder?.setTicker(tickerText)
            }
            return this
        }

        fun setText(text: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setContentText(text)
            } else {
                compatBuilder?.setContentText(text)
            }
            return this
        }

        /**
         * Call this last. Settings applied to the builder after this point do not reach the
         * notification the helper already holds, except through updateImage, which rebuilds it.
         */
        fun build():NotificationHelper {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (channel!=null){
                    notificationManager.createNotificationChannel(channel!!)
                }
                notification = platformBuilder?.build()
            } else {
                notification = compatBuilder?.build()
            }

            return NotificationHelper(this)
        }

        fun setServiceCategory(): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setCategory(Notification.CATEGORY_SERVICE)
            } else {
                compatBuilder?.setCategory(NotificationCompat.CATEGORY_SERVICE)
            }
            return this
        }

        fun setLargeIcon(icon: Bitmap): Builder {
            // When the flag is off the icon is dropped silently and the chain continues.
            if (FeatureFlags.isLargeIconEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    platformBuilder?.setLargeIcon(icon)
                } else {
                    compatBuilder?.setLargeIcon(icon)
                }
            }
            return this
        }

        /**
         * Writes new RemoteViews into the shared companion fields for the current tier only. On O
         * and later it sets both collapsed and expanded views. On N to O it always sets the
         * collapsed view and sets the expanded view only when custom views are not disabled. Below
         * N it sets the single legacy view. Fields for other tiers keep whatever they held before.
         */
        fun buildRemoteViews() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bigContentViews =
                    RemoteViews(context.packageName, R.layout.layout_notification)
                contentViews =
                    RemoteViews(context.packageName, R.layout.layout_notification)
                platformBuilder?.setCustomBigContentView(bigContentViews)
                platformBuilder?.setCustomContentView(contentViews)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!FeatureFlags.isCustomViewDisabled()) {
                        bigContentViews =
                            RemoteViews(context.packageName, R.layout.layout_notification)
                        compatBuilder?.setCustomBigContentView(bigContentViews)
                    }
                    contentViews =
                        RemoteViews(context.packageName, R.layout.layout_notification)
                    compatBuilder?.setCustomContentView(contentViews)
                }
                else {
                    legacyContentViews =
                        RemoteViews(context.packageName, R.layout.layout_notification)
                    compatBuilder?.setContent(legacyContentViews)
                }
            }
        }

        fun setAutoCancel(autoCancel: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setAutoCancel(autoCancel)
            } else {
                compatBuilder?.setAutoCancel(autoCancel)
            }
            return this
        }

        fun setPriority(pri: Int): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the channel importance set in the constructor decides how the
                // notification alerts, so this value mainly affects older releases.
                platformBuilder?.setPriority(pri)
            } else {
                compatBuilder?.setPriority(pri)
            }
            return this
        }

        /**
         * Chainable form of buildRemoteViews. Call it before build() so the first posted
         * notification already uses the custom layout.
         */
        fun withRemoteViews(): Builder {
            buildRemoteViews()
            return this
        }




        fun setStyle(): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The two tiers get different styles: media style on O and later, big-picture
                // style on older releases.
                platformBuilder?.setStyle(Notification.MediaStyle())
            } else {
                compatBuilder?.setStyle(NotificationCompat.BigPictureStyle())
            }
            return this
        }

        fun setOngoing(ongoing: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setOngoing(ongoing)
            } else {
                compatBuilder?.setOngoing(ongoing)
            }
            return this
        }

        fun setColor(): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The accent colour comes from the colorPrimary resource and is resolved against
                // the builder's context.
                platformBuilder?.setColor(context.resources.getColor(R.color.colorPrimary))
            } else {
                compatBuilder?.setColor(context.resources.getColor(R.color.colorPrimary))
            }
            return this
        }

        /**
         * When indeterminate is false the bar fills progress out of max, so max 100 with progress
         * 40 shows 40 percent. When it is true both numbers are ignored.
         */
        fun setProgress(max: Int, progress: Int, indeterminate: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setProgress(max, progress, indeterminate)
            } else {
                compatBuilder?.setProgress(max, progress, indeterminate)
            }
            return this
        }

        fun setContentIntent(intent: PendingIntent): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                platformBuilder?.setContentIntent(intent)
            } else {
                compatBuilder?.setContentIntent(intent)
            }
            return this
        }

    }

    companion object {
        private val tag = "NotificationApiCompat"
        /**
         * These views are static, so every helper in the process writes to and reads from the same
         * instances. The latest buildRemoteViews call decides which views updateImage changes.
         */
        var contentViews: RemoteViews? = null
        var legacyContentViews: RemoteViews? = null
        var bigContentViews: RemoteViews? = null
    }
}
