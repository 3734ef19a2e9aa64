/*
 * Adapts a receiver lambda taking two more arguments to TriFunction; invoke passes the first value
 * as receiver.
 */
package com.bravavik.android.functional

import com.bravavik.android.functions.TriFunction
import io.reactivex.annotations.NonNull

class Function3Adapter<T, U, V, R>(private val function: T.(U, V) -> R) : TriFunction<T, U, V, R> {
    @NonNull
    override fun invoke(@NonNull t: T, @NonNull u: U, @NonNull v: V): R {
        return function(t, u, v)
    }
}
