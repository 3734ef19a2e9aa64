/*
 * Mutable route record: path, name and component are nullable, but props is not.
 */
package com.bravavik.android.navigation

data class RouterMeta(
    var path: String?,
    var name: String?,
    var component: Class<*>?,
    var props: Map<String, *>,
)
