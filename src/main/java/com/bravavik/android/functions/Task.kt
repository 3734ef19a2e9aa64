package com.bravavik.android.functions

/**
 * A unit of work with no argument and no result.
 */
interface Task {
    /**
     * Not a fun interface, so Kotlin callers need an object expression; Java callers can pass a
     * lambda.
     */
    fun run()
}
