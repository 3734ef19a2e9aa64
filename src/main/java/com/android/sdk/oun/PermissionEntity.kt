package com.android.sdk.oun

/**
 * A runtime permission the host asks for, grouped by type.
 */
data class PermissionEntity(val type: Int, val permission: String)
