/*
 * Acts as the SDK's single entry point and delegates most calls to other singletons:
 * InformationCenter for registration and connection state, DetectionManager and DetectionEntry for
 * detection, and BatteryOptimizer, StatusManager, Initializer and ServiceController for the rest.
 * It keeps four pieces of shared mutable state: scope, config listener, config and notification.
 * Setters write them and getters hand them back unchanged. Detection queries are guarded by
 * DetectionManager.isAvailable, so they answer false or fall back when detection is unavailable.
 * init runs the Initializer stages only once Report reports itself initialized.
 */
package com.bravavik.android.sdk

import android.app.Activity
import android.app.Notification
import android.content.Context

import com.android.sdk.oun.infomation.InformationCenter
import com.geek.detection.DetectionEntry
import com.bravavik.android.util.Logger
import com.bravavik.android.util.PermissionChecker
import com.bravavik.android.status.StatusManager
import com.bravavik.android.detection.DetectionManager
import com.bravavik.android.app.ContextHelper
import com.bravavik.android.api.ConfigListener
import com.bravavik.android.api.SdkScope
import com.bravavik.android.config.SdkConfig
import com.bravavik.android.service.Initializer
import com.bravavik.android.service.ServiceController
import com.bravavik.android.power.BatteryOptimizer
import com.bravavik.android.report2.Report

object SdkController {
    private var scope: SdkScope? = null
    private var configListener: ConfigListener? = null
    private var config = SdkConfig()
    private var notification: Notification? = null

    /**
     * Logs Report's state together with InformationCenter's active and connected flags. It then
     * runs prepare, start and finish, in that order, only if Report is initialized; otherwise it
     * does nothing further.
     */
    fun init() {

        val initialized = Report.isInitialized()
        Logger.log("initBH out:$initialized${InformationCenter.isActive()}${InformationCenter.isConnected()}")
        if (Report.isInitialized()) {
            Initializer.prepare()
            Initializer.start()
            Initializer.finish()
        }
    }


    fun initContext(context: Context) {
        ContextHelper.attach(context)
    }

    fun showDialog(activity: Activity, req: Int, title: String?, message: String?) {
        BatteryOptimizer.requestIgnoreBatteryOptimization(activity, req, title, message)
    }

    fun checkPermissions() = PermissionChecker.check(InformationCenter.getPermissionState())

    fun isRegistered() = InformationCenter.isRegistered()

    fun isReady() = InformationCenter.isReady()

    /**
     * True when InformationCenter is active; otherwise it asks DetectionEntry only if detection is
     * available, and returns false if not.
     */
    fun isActive() =
        InformationCenter.isActive() ||
                if (DetectionManager.isAvailable())
                    DetectionEntry.isActive() else false

    fun isSupported() =
        if (DetectionManager.isAvailable())
            DetectionEntry.isSupported() else false


    fun isMonitoring() =
        if (DetectionManager.isAvailable())
            DetectionEntry.isMonitoring() else false

    fun isDetectionEnabled() =
        if (DetectionManager.isAvailable())
            DetectionEntry.isEnabled() else false

    fun getElapsedTime() =
        InformationCenter.getElapsedTime()

    /**
     * Uses maxRatio when detection is both available and active, and baseRatio in every other
     * case.
     */
    fun getRatio() = DetectionManager.let {
        if (if (it.isAvailable()) DetectionEntry.isActive() else false)
            it.maxRatio() else it.baseRatio()
    }


    fun isConnected() = InformationCenter.isConnected()

    fun isAvailable() =
        InformationCenter.isAvailable()


    /**
     * All four conditions must hold, and evaluation stops at the first false one, so
     * DetectionEntry is not queried when detection is unavailable.
     */
    fun shouldShowNotification(): Boolean =
            DetectionManager.let { detection ->
                detection.isAvailable() && !isReady() && !Logger.isExcluded(detection.getTarget())
                        && DetectionEntry.shouldShowNotification()
            }

    /**
     * Both fields are replaced before the urlConfig check, so they keep the new values even when
     * the Throwable is thrown.
     */
    fun setConfig(cfg: SdkConfig, listener: ConfigListener) {
        configListener = listener
        config = cfg
        cfg.urlConfig ?: throw Throwable("urlConfig must not be null!!!")
    }

    fun getConfig(): SdkConfig = config

    fun getConfigListener(): ConfigListener? = configListener

    fun getScope(): SdkScope? = scope

    fun setScope(scope: SdkScope) {
        this.scope = scope
    }

    fun setStatus(status: Int) {
        StatusManager.setStatus(status)
    }

    fun runChecks(): Boolean {
        return StatusManager.isRunning()
    }

    fun setNotification(n: Notification?, id: Int) {
        notification = n
    }

    fun getNotification(): Notification? = notification

    fun finishActivity(activity: Activity) {
        BatteryOptimizer.reportAuthResult(activity)
    }

    fun release() {
        ServiceController.stopAll()
    }
}
