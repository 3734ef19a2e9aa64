package com.bravavik.android.feature

import com.android.sdk.oun.component.HLBaseApplication
import com.android.sdk.oun.infomation.InformationCenter
import com.bravavik.android.channel.ChannelReader
import com.bravavik.android.util.PermissionChecker

/**
 * A feature the Initializer prepares, starts and finishes; available from onStart until
 * ServiceController.stopAll.
 */
abstract class BaseFunction {
    /**
     * Only onStart sets this here, so a subclass overriding onStart has to call super.
     */
    var isAvailable = false

    /** The app's channel */
    val channel: String
        get() = ChannelReader.readChannel(HLBaseApplication.getAppContext())

    abstract fun isSupported(): Boolean

    abstract fun initSdk()

    open fun onStart() {
        isAvailable = true
    }

    abstract fun getType(): Int

    abstract fun updateConfig()

    /**
     * Re-read on every call, so grants made since the last check count.
     */
    fun checkPermissions(): Boolean = PermissionChecker.check(InformationCenter.getPermissionState())
}
