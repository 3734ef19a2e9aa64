/*
 * Application subclass that stores itself in two static holders when created. It also registers
 * lifecycle callbacks that push each created activity onto ActivityStackManager and remove it when
 * the activity is destroyed.
 */
package com.zm.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.sdk.oun.component.HLBaseApplication
import com.bravavik.android.activity.ActivityStackManager

/**
 * The application: sets the app context holders and keeps [ActivityStackManager] in step with the
 * activities that are created and destroyed.
 */
class BaseApplication : HLBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Both holders are lateinit, so reading app or Kue.kue (as ToastUtils does) before this
        // point throws.
        app = this
        Kue.kue = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // With no manager instance the push is skipped without error.
                ActivityStackManager.instance?.pushActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStackManager.instance?.removeActivity(activity)
            }

            // The remaining callbacks do nothing; the interface requires them.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        lateinit var app: Application
    }
}
