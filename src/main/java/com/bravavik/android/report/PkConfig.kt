/*
 * Keeps one string constant as a const val, usable in annotations and when branches.
 */
package com.bravavik.android.report

object PkConfig {
    
    /**
     * 参数键
     */
    const val PK_KEY = "pk"
    
}
