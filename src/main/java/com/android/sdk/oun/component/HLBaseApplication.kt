package com.android.sdk.oun.component

import android.app.Application
import android.content.Context

/**
 * The SDK's base Application: keeps the app context for the SDK's parts.
 */
open class HLBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // getAppContext throws until this has run, or if the app's Application is not this class
        // or a subclass.
        appContext = this
    }

    companion object {
        private lateinit var appContext: Context

        fun getAppContext(): Context = appContext
    }
}
