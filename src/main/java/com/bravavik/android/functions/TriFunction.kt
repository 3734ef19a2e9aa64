package com.bravavik.android.functions

/**
 * A function of three arguments.
 */
interface TriFunction<T, U, V, R> {
    /**
     * Not a fun interface, so Kotlin callers need an object expression.
     */
    fun invoke(t: T, u: U, v: V): R
}
