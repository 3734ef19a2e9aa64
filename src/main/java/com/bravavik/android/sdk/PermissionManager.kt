/*
 * Holds one shared list of PermissionEntity values and forwards permission requests to
 * ZmPermissions, built fresh on each call from an activity or fragment. The stored list is read
 * and written only through its getter and setter; the request methods do not consult it.
 */
package com.bravavik.android.sdk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.sdk.oun.PermissionEntity
import com.android.sdk.oun.utils.permission.ZmPermissions

object PermissionManager {
    private var permissions: List<PermissionEntity>? = null


    fun getPermissions(): List<PermissionEntity>? = permissions

    /**
     * Copies the input into a new ArrayList, so later changes to the caller's list do not reach
     * the stored one.
     */
    fun setPermissions(permissions: List<PermissionEntity>) {
        val list = ArrayList<PermissionEntity>()
        list.addAll(permissions)
        this.permissions = list
    }

    fun requestPermissions(
        fragmentActivity: FragmentActivity,
        list: List<PermissionEntity>,
        callback: () -> Unit
    ) {
        ZmPermissions(fragmentActivity).withPermissions(list).request(callback = callback)
    }

    fun requestPermission(fragmentActivity: FragmentActivity, callback: () -> Unit) {
        ZmPermissions(fragmentActivity).requestSingle(1, callback)
    }

    fun requestPermissionsForFragment(
        fragment: Fragment,
        list: List<PermissionEntity>,
        callback: () -> Unit
    ) {
        ZmPermissions(fragment).withPermissions(list).request(callback = callback)
    }
}
