package com.bravavik.android.functions

/**
 * Receives one value.
 */
interface ValueReceiver<T> {
    /**
     * Not a fun interface, so Kotlin callers need an object expression.
     */
    fun accept(t: T)
}
