/*
 * Wraps a no-argument Kotlin lambda as a Task; run calls it.
 */
package com.bravavik.android.functional

import com.bravavik.android.functions.Task

class RunnableAdapter(private val function: Function0<Unit>) : Task {
    override fun run() {
        function.invoke()
    }
}
