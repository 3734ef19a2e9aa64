/*
 * Checks that ConsumerAdapter, Function3Adapter and RunnableAdapter turn Kotlin lambdas into
 * ValueReceiver, TriFunction and Task, and that calling the interface runs the lambda.
 */
package com.bravavik.android.functional

import com.bravavik.android.functions.Task
import com.bravavik.android.functions.TriFunction
import com.bravavik.android.functions.ValueReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunctionalAdaptersTest {

    @Test
    fun adaptersRunTheirLambdas() {
        val seen = mutableListOf<String>()
        // The consumer lambda gets the value as its receiver (this). The three-argument lambda
        // gets its first argument as receiver, so "abcd".substring(1, 3) gives "bc".
        val receiver: ValueReceiver<String> = ConsumerAdapter { seen.add(this) }
        val function: TriFunction<String, Int, Int, String> = Function3Adapter { u, v -> substring(u, v) }
        val task: Task = RunnableAdapter { seen.add("ran") }

        receiver.accept("value")
        task.run()
        // The order in seen shows that each lambda ran exactly once, in the order called.
        assertEquals(listOf("value", "ran"), seen)
        assertEquals("bc", function.invoke("abcd", 1, 3))
    }
}
