package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the tap on the app's notification and opens the launcher activity.
 */
class SysNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // With no launcher activity for the package this returns, so the tap opens nothing.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // A receiver's context is not an activity, so starting one from it needs a new task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launch)
    }
}
