/*
 * Manages a battery-optimization feature: it initialises BHPro, keeps BHPro's enabled flag in step
 * with InformationCenter, and asks the user to exempt the app from battery optimization.
 * updateConfig forwards a change to BHPro only when the 0/1 state differs from cachedEnabledState,
 * so repeated calls do nothing. requestIgnoreBatteryOptimization throttles prompts through a
 * timestamp in LauncherSP, shows PermissionDialog and starts the system request. reportAuthResult
 * later closes that dialog and reports whether the exemption was granted. Both methods return
 * early when SupportChecker says the feature is unsupported.
 */
package com.bravavik.android.power

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.android.sdk.oun.component.HLBaseApplication
import com.android.sdk.oun.infomation.InformationCenter
import com.android.sdk.oun.utils.LauncherSP
import com.magic.kd.BHPro
import com.magic.others.BatteryUtils
import com.bravavik.android.util.Logger
import com.bravavik.android.feature.BaseFunction
import com.bravavik.android.sdk.SdkController
import com.bravavik.android.dialog.PermissionDialog
import com.bravavik.android.report2.EventReporter
import com.bravavik.android.report.ActionCodes
import com.bravavik.android.report.EventTracker
import com.bravavik.android.report2.SupportChecker

/**
 * 电量优化功能
 */
object BatteryOptimizer : BaseFunction() {

    /** 上次应用的开关状态，-1 表示尚未应用 */
    @JvmField
    var cachedEnabledState = -1
    override fun isSupported(): Boolean = SupportChecker.isSupported()

    override fun initSdk() {
        Logger.log("KlPro init canBHPro:" + InformationCenter.canBHPro())
        BHPro.init(channel)
        EventReporter.reportBannerInit()
    }

    override fun onStart() {
        super.onStart()
        checkPermissions()
    }

    override fun getType(): Int {
        return 8
    }

    override fun updateConfig() {
        // Returns without touching cachedEnabledState, so a later call made while available still
        // applies the state.
        if (!isAvailable) {
            return
        }
        val canBatteryOpt = if (InformationCenter.canBHPro()) 1 else 0
        Logger.log("KlPro updateConfig canBH:${canBatteryOpt != 0}")
        // Example: the first call with canBHPro true compares 1 against -1, so BHPro is enabled
        // and the state reported; a second identical call skips both.
        if (canBatteryOpt != cachedEnabledState) {
            BHPro.setEnable(canBatteryOpt != 0)
            EventReporter.reportBannerState(canBatteryOpt != 0)
            cachedEnabledState = canBatteryOpt
        }

    }

    /**
     * 请求忽略电量优化授权，并上报请求
     */
    fun requestIgnoreBatteryOptimization(activity: Activity, requestCode: Int, title: String?, message: String?) {
        if (!isSupported()) return

        // elapsedRealtime restarts from zero at boot, so a stored time from before a reboot can
        // exceed this value; that negative difference counts as a full interval gone.
        val currentSystemTime = SystemClock.elapsedRealtime()
        //电量优化弹窗频次控制
        val isPageOpen = SdkController.isReady()
        // The gap is 5 minutes when SdkController is ready, otherwise 2 hours.
        val frequency = if (isPageOpen) {
            5 * 60 * 1000L
        } else {
            2 * 60 * 60 * 1000L
        }
        // Only a difference from 0 up to frequency minus 1 blocks the request; for example, 200000
        // ms since the last request with the SDK ready is under 300000, so it returns.
        if (currentSystemTime - LauncherSP.getLastBatteryRequestTime() in 0 until frequency) {
            //不到间隔，不调用
            Logger.log("电量优化距离上次设置权限时间不超过2小时，不调用")
            return
        }
        //记录本次请求时间
        LauncherSP.setLastBatteryRequestTime(SystemClock.elapsedRealtime())

        // Any value other than 1 counts as not exempt; this call also reports the checked state.
        if (isIgnoringBattery(activity) != 1) {
            PermissionDialog.show(activity)
            if (title == null) {
                PermissionDialog.getTitleView()?.text = "设备权限使用说明"
            } else {
                PermissionDialog.getTitleView()?.text = title
            }
            if (message == null) {
                PermissionDialog.getMessageView()?.text = "为了提升步数计数的及时和准确定，提升用户体验，需要您授权。"
            } else {
                PermissionDialog.getMessageView()?.text = message
            }
            EventTracker.reportEventArray(ActionCodes.boauCode, ActionCodes.caCode)
            // Starts the system exemption request with requestCode; reportAuthResult dismisses the
            // dialog shown above.
            BatteryUtils.ignoringBatteryOptimizationsForResult(activity, requestCode)
        }
    }

    /** 是否已忽略电量优化，1 表示已忽略 */
    fun isIgnoringBattery(context: Context): Int {
        val noOptimization = BatteryUtils.isIgnoringBatteryOptimizations(context)
        EventTracker.reportEventArray(ActionCodes.boauCode, ActionCodes.csCode, "$noOptimization")
        return noOptimization
    }

    /**
     * 输出电量优化的状态
     */
    fun getBatteryOptimizationState(): String {
        // Any Throwable, including one from getting the app context, yields "-1" instead of the
        // state.
        return try {
            val app = HLBaseApplication.Companion.getAppContext()
            val isOptimization = BatteryUtils.isIgnoringBatteryOptimizations(app)
            "$isOptimization"
        } catch (e: Throwable) {
            "-1"
        }
    }

    /**
     * 电量优化授权的结果回调
     */
    fun reportAuthResult(activity: Activity) {
        if (!isSupported()) return
        PermissionDialog.getDialog()?.dismiss()
        // Checked again after the dialog closes, which also sends the state event before the agree
        // or refuse code.
        val code = if (isIgnoringBattery(activity) == 1) {
            ActionCodes.agrCode
        } else {
            ActionCodes.refCode
        }
        EventTracker.reportEventArray(ActionCodes.boauCode, code)
    }

}
