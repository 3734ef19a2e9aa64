/*
 * Exposes a receiver lambda as a ValueReceiver; accept runs it on the value.
 */
package com.bravavik.android.functional

import com.bravavik.android.functions.ValueReceiver

class ConsumerAdapter<T>(private val function: T.() -> Unit) : ValueReceiver<T> {
    override fun accept(t: T) {
        function(t)
    }
}
