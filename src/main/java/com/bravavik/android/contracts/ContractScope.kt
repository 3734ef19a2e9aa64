/*
 * Receiver of the block passed to contract(): each call yields a marker type, and returnsTrue or
 * returnsFalse results chain on through returns(Boolean).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravavik.android.contracts

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.internal.ContractsDsl

@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3")
public interface ContractScope {
    @ContractsDsl
    public fun returnsTrue(): ContractTrue

    @ContractsDsl
    public fun returnsFalse(): ContractFalse

    /**
     * @param kind defaults to [InvocationKind.UNKNOWN].
     */
    @ContractsDsl
    public fun <R> callsInPlace(block: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ContractCallsInPlace

    /**
     * Yields the same ContractFalse type as returnsFalse, so the value passed in does not change
     * the result type.
     */
    @ContractsDsl
    public fun returnsNullable(value: Any?): ContractFalse
}
