package com.android.sdk.oun.utils.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.sdk.oun.PermissionEntity
import com.bravavik.android.sdk.PermissionManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for the runtime permissions of the given entities that are not granted yet, through the
 * activity's result registry (a Fragment asks through its activity).
 */
class ZmPermissions(private val activity: FragmentActivity) {
    /**
     * Empty until withPermissions is called, and then request calls back at once.
     */
    private var permissions: List<PermissionEntity> = emptyList()

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun withPermissions(list: List<PermissionEntity>): ZmPermissions {
        permissions = list
        return this
    }

    /** Calls callback once the request is answered, at once when nothing is missing */
    fun request(callback: () -> Unit) {
        // Already granted permissions are dropped, so the system is asked only for the rest.
        val missing = permissions.map { it.permission }.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry directly, not through registerForActivityResult, works after
        // the activity has started. The key must be unique per request, hence the counter.
        launcher = activity.activityResultRegistry.register(
            "ZmPermissions#" + nextKey.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // launcher is set before any result can arrive. This form of register is not tied to a
            // lifecycle, so the key is freed here.
            launcher?.unregister()
            // Runs whether the permissions were granted or denied; the callback has to check
            // again.
            callback()
        }
        launcher.launch(missing.toTypedArray())
    }

    /** Asks for the entities of this type given to PermissionManager.setPermissions */
    fun requestSingle(type: Int, callback: () -> Unit) {
        // A null list counts as empty, so the callback then runs at once. This also replaces the
        // held list.
        withPermissions(PermissionManager.getPermissions().orEmpty().filter { it.type == type })
            .request(callback)
    }

    private companion object {
        /**
         * Shared by all instances, so two requests never use the same key.
         */
        val nextKey = AtomicInteger()
    }
}
