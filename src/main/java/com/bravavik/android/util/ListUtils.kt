package com.bravavik.android.util

/**
 * Array-to-list conversion.
 */
object ListUtils {

    /**
     * The array as a list; an empty list for null.
     */
    @JvmStatic
    fun <T> toList(array: Array<T>?): List<T> = array?.toList() ?: emptyList()
}
