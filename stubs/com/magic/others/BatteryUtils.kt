// Stand-in for the battery helper library (com.magic.others.BatteryUtils), which no registry
// serves: the platform's PowerManager answer and the system's request screen.
package com.magic.others

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

object BatteryUtils {
    /** 1 when battery optimization is ignored for this app, else 0 */
    fun isIgnoringBatteryOptimizations(context: Context): Int {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return if (pm.isIgnoringBatteryOptimizations(context.packageName)) 1 else 0
    }

    @SuppressLint("BatteryLife")
    fun ignoringBatteryOptimizationsForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, requestCode)
    }
}
